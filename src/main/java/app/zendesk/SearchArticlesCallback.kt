/*
 * Bridges a Zendesk article search to the app's search listeners. On success, each result is
 * reduced to its article ID and its title (empty if missing), and all results are passed on as one
 * list. On error, only the optional progress-hiding runnable is run.
 */
package app.zendesk

import com.alsabex.selfcare.ui.fragment.HideSearchProgressRunnable
import com.alsabex.selfcare.ui.fragment.SupportSearchResultsListener
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.SearchArticle

class SearchArticlesCallback(
    private val onResults: SupportSearchResultsListener,
    private val onFailure: HideSearchProgressRunnable?
) : ZendeskCallback<List<SearchArticle>>() {

    override fun onError(err: ErrorResponse) {
        onFailure?.run()
    }

    override fun onSuccess(result: List<SearchArticle>) {
        onResults.accept(result.map {
            ZDSearchArticle(it.article.id.toLong(), it.article.title.orEmpty())
        })
    }
}
