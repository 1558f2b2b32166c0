package handlers

/** The host screen's action handler, under the name this package's users give it. */
typealias ActionHandler = actions.ActionHandler
