package model

/** The help article a tapped row opens, under the name the help view model's stream gives it. */
typealias ContactItem = app.support.model2.ArticlePageDataHolder
