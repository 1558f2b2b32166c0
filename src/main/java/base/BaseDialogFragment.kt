package base

/** The app's dialog fragments' base, under the name this package's users give it. */
typealias BaseDialogFragment = app.listeners.BaseDialogFragment
