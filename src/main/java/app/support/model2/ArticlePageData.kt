package app.support.model2

/** The help article a tapped row opens, under the name the row's click listener gives it. */
typealias ArticlePageData = ArticlePageDataHolder
