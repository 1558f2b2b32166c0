package app.support.model2

/** The help sections list's row, under the name its adapter and click listeners give it. */
typealias SectionListData = SectionsListDataHolder
