package app.zendesk

/** The article loader's success callback: the Zendesk article handed on as a ZDArticle. */
typealias ConsumerCallback = ArticleConverter
