package model

/** The help sections list's row, under the name the help view model gives it. */
typealias FaqListItem = app.support.model2.SectionsListDataHolder
