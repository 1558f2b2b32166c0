/*
 * Handles a list of search article results by hiding the fragment's progress indicator and handing
 * the articles to its adapter, if one exists. When the list is not empty, it converts each article
 * id to a string and reports the ids through the HelpEventTracker held in the fragment's
 * supportStore.
 */
package com.alsabex.selfcare.ui.fragment

import help.analytics2.HelpEventTracker
import android.view.View
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import java.util.function.Consumer

class SupportSearchResultsListener(
    private val fragment: SupportSearchFragment
) : Consumer<List<ZDSearchArticle>> {
    override fun accept(results: List<ZDSearchArticle>) {
        // The progress indicator is hidden even when the result list is empty.
        fragment.searchProgress.visibility = View.GONE
        fragment.searchAdapter?.updateArticles(results)
        if (results.isNotEmpty()) {
            val list = ArrayList<String>(
                results.size
            )
            for (article in results) {
                // Ids keep their result order as strings, so ids 12 and 34 become ["12", "34"].
                val value = article.id.toString()
                list.add(value)
            }
            val ids = ArrayList(list)
            val tracker = fragment.supportStore.value as HelpEventTracker
            tracker.trackSearchResults(ids)
        }
    }
}
