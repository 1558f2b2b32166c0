package action

/** A widget's action (type and parameters), under the name the poll game dispatcher gives it. */
typealias WidgetAction = app.action2.Action
