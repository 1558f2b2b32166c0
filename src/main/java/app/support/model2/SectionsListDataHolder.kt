/*
 * Expandable section-list node. expanded is mutable, and articleList nests child nodes of the same
 * type.
 */
package app.support.model2

import com.alsabex.selfcare.zendesk.model.ZDArticle

data class SectionsListDataHolder(
    val id: Long,
    val text: String,
    var expanded: Boolean,
    val ZDArticle: ZDArticle?,
    val articleList: List<SectionsListDataHolder>,
    val resId: Int
)
