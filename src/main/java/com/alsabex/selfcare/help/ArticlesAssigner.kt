/*
 * Writes a fetched article list, which may be null, into the view model's articles LiveData.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.zendesk.model.ZDArticle

internal class ArticlesAssigner(private val model: ChatHelpViewModel): (List<ZDArticle>?) -> Unit {
    override fun invoke(p1: List<ZDArticle>?) {
        model.articles.value = p1
    }
}
