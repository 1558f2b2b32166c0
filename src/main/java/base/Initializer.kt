package base

/** The bottom-sheet dialog fragments' base, under the name this package's users give it. */
typealias Initializer = app.listeners.Initializer
