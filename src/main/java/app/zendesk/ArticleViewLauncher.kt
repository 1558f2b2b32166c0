/*
 * Once an article arrives, runs an optional completion callback, dismisses the loading dialog, and
 * then opens the article in Zendesk's article viewer with the contact-us button hidden.
 */
package app.zendesk

import android.app.ProgressDialog
import android.content.Context
import java.util.function.Consumer
import zendesk.support.Article
import zendesk.support.guide.ViewArticleActivity

class ArticleViewLauncher(
    private val onDone: Runnable?,
    private val progressDialog: ProgressDialog,
    private val context: Context
): Consumer<Article> {

    override fun accept(article: Article) {
        onDone?.run()
        progressDialog.dismiss()
        ViewArticleActivity.builder(article)
            .withContactUsButtonVisible(false)
            .show(context)
    }

}
