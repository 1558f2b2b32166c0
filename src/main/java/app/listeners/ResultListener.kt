package app.listeners

/** The result dispatches name DashboardDataListener ResultListener. */
typealias ResultListener = DashboardDataListener
