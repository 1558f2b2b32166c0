package app.callbacks

/** The account results that CommonTransportPresenter passes on, under the presenter's name. */
typealias ResultListener = app.listeners.DashboardDataListener
