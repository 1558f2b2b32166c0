package app.support.model

import com.alsabex.selfcare.zendesk.model.ZDArticle
import hm.b_2

/**
 * One help-center article, as the article endpoint wraps it.
 */
data class GetArticleResponse(
        @b_2("article")
        var article: ZDArticle
)
