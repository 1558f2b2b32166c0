package actiontypes

/** A handler for the server action types a screen takes over, under the name the host's registry gives it. */
typealias ActionTypeHandler = app.action.ActionHandler
