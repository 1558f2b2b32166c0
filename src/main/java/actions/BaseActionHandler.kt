package actions

/** The base of the handlers that take over server action types, under the name this package's users give it. */
typealias BaseActionHandler = app.action.ActionHandler
