/*
 * Pulls the article list, which may be null, out of a help-center articles response so the request
 * pipeline can map responses to lists.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.support.model.GetArticlesResponse

internal object ArticlesExtractor : (GetArticlesResponse) -> List<ZDArticle>? {
    override fun invoke(articleResponse: GetArticlesResponse): List<ZDArticle>? {
        return articleResponse.articles
    }
}
