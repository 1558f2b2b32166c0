/*
 * Turns Zendesk help-centre articles into the app's ZDArticle model and hands them to an optional
 * ArticleConsumer; with no consumer set, each article is dropped.
 */
package app.zendesk

import com.alsabex.selfcare.v2.faq.repo.ArticleConsumer
import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer
import zendesk.support.Article

class ArticleConverter(val callback: ArticleConsumer?): Consumer<Article> {

    override fun accept(article: Article) {
        if (callback != null) {
            // A missing title or body becomes an empty string, and a missing section ID becomes
            // -1.
            val zdArticle = ZDArticle(
                article.id,
                article.title.orEmpty(),
                article.body.orEmpty(),
                article.sectionId ?: -1L,
                article.labelNames
            )

            callback.accept(zdArticle)
        }
    }

}
