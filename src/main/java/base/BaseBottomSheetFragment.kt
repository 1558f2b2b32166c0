package base

/** The bottom-sheet dialog fragments' base, under the name the plan usage sheet gives it. */
typealias BaseBottomSheetFragment = app.listeners.Initializer
