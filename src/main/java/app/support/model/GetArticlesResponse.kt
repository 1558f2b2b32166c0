package app.support.model

import com.alsabex.selfcare.zendesk.model.ZDArticle
import hm.b_2

/**
 * Equality compares the article list plus all three paging numbers.
 */
data class GetArticlesResponse(
        @b_2("articles")
        var articles: List<ZDArticle>,
        @b_2("page")
        var page: Long,
        @b_2("page_count")
        var pageCount: Long,
        @b_2("per_page")
        var perPage: Long
)
