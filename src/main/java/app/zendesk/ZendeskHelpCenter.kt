/*
 * Initialises Zendesk core and Support, then loads help-centre articles by ID for the current
 * user. Each fetch first sets an anonymous identity built from UserInfo's email and name, then
 * asks the help-centre provider for the article. The private ArticleCallback sends success to the
 * given consumer and sends any error to the optional runnable. openArticle connects this to a
 * loading dialog and to the article viewer.
 */
package app.zendesk

import android.app.ProgressDialog
import android.content.Context
import app.zendesk.settings.UserInfo
import app.zendesk.settings.ZendeskSettings
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.ActionRunnable
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.util.function.Consumer
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.Article
import zendesk.support.Support

class ZendeskHelpCenter(context: Context, zendeskConfig: ZendeskSettings,
                        private val userInfo: UserInfo) {

    init {
        Zendesk.INSTANCE.init(context, zendeskConfig.getZenAcctUri(), zendeskConfig.getMessageUrl(), zendeskConfig.getNewRelicUrl())
        // Throws IllegalArgumentException if core initialisation did not take effect, before
        // Support is initialised on top of it.
        require(Zendesk.INSTANCE.isInitialized) { "Call init() first from CirclesZendesk!" }
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    fun openArticle(context: Context, articleId: Long) {
        ProgressDialog(context).let {
            it.setMessage(context.getString(R.string.progress_loading))
            it.show()
            // On success, ArticleViewLauncher dismisses the dialog; ActionRunnable is handed the
            // same dialog and context for the failure path.
            fetchArticle(articleId, ArticleViewLauncher(null, it, context),
                ActionRunnable(1, null, it, context))
        }
    }

    fun fetchArticle(
        articleId: Long,
        consumer: Consumer<Article>,
        runnable: Runnable?) {
        // Non-positive IDs are reported through the runnable, and the consumer is never
        // called.
        if (articleId <= 0) {
            runnable?.run()
            return
        }

        // The identity is set on every fetch, so each request carries the email and name that
        // UserInfo returns at that moment.
        setIdentity()

        require(Support.INSTANCE.isInitialized) { "Call init() first from CirclesZendesk!" }
        // The !! throws if Support has no provider, even after the initialisation check passes.
        Support.INSTANCE.provider()!!.helpCenterProvider().getArticle(
            articleId,
            ArticleCallback(consumer, runnable))
    }

    /** As above, with the failure handed to [errorConsumer] as an exception. */
    fun fetchArticle(articleId: Long, consumer: Consumer<Article>, errorConsumer: Consumer<Throwable>) =
        fetchArticle(articleId, consumer, Runnable { errorConsumer.accept(IllegalStateException("Article $articleId could not be loaded")) })

    fun setIdentity() {
        val identity: Identity = AnonymousIdentity.Builder()
            .withEmailIdentifier(userInfo.getEmail())
            .withNameIdentifier(userInfo.getName())
            .build()
        require(Zendesk.INSTANCE.isInitialized) { "Call init() first from CirclesZendesk!" }
        Zendesk.INSTANCE.setIdentity(identity)
    }

    private class ArticleCallback(
        private val consumer: Consumer<Article>,
        private val runnable: Runnable?
    ) : ZendeskCallback<Article>() {

        /**
         * A null error is accepted, and the runnable runs without any detail taken from it.
         */
        override fun onError(error: ErrorResponse?) {
            runnable?.run()
        }

        override fun onSuccess(article: Article) {
            consumer.accept(article)
        }

    }
}
