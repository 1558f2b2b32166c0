// Stand-in for the Zendesk Support SDK's article screen, which no registry here serves: it shows
// the article's title and body as text.
package zendesk.support.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import zendesk.support.Article

class ViewArticleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        setContentView(TextView(this).apply {
            text = Html.fromHtml(intent.getStringExtra(EXTRA_BODY).orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        })
    }

    class Builder(private val article: Article) {
        /** This screen has no contact-us button, so the flag changes nothing. */
        fun withContactUsButtonVisible(visible: Boolean): Builder = this

        fun show(context: Context) {
            context.startActivity(
                Intent(context, ViewArticleActivity::class.java)
                    .putExtra(EXTRA_TITLE, article.title)
                    .putExtra(EXTRA_BODY, article.body)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    companion object {
        private const val EXTRA_TITLE = "zendesk.article.title"
        private const val EXTRA_BODY = "zendesk.article.body"

        @JvmStatic
        fun builder(article: Article): Builder = Builder(article)
    }
}
