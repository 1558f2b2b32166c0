package app.support.model

import com.alsabex.selfcare.zendesk.model.ZDArticle
import com.google.gson.annotations.SerializedName

/**
 * One help-center article, as the article endpoint wraps it.
 */
data class GetArticleResponse(
        @SerializedName("article")
        var article: ZDArticle
)
