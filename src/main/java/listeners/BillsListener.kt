package listeners

/** The host screen's action handler, under the name the bill history gives it. */
typealias BillsListener = actions.ActionHandler
