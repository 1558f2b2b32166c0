/*
 * Gson-mapped page of ZDArticle items, carrying the current page number, the page count and the
 * per-page size as Longs.
 */
package app.support.model

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

data class GetArticlesResponse(
        @SerializedName("articles")
        var articles: List<ZDArticle>,
        @SerializedName("page")
        var page: Long,
        @SerializedName("page_count")
        var pageCount: Long,
        @SerializedName("per_page")
        var perPage: Long
)
