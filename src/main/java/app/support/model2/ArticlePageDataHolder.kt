/*
 * Pairs an article with an id and a name for an article page.
 */
package app.support.model2

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class ArticlePageDataHolder(
    val id: Long,
    val name: String,
    val ZDArticle: ZDArticle
)
