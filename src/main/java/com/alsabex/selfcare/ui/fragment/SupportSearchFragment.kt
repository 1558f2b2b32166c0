/*
 * Searches help-center articles as the user types and shows the results in a list adapter hosted
 * inside this fragment. `bindSearchTextListener` handles each text change: empty text hides the
 * progress bar and clears the results, and other text is pushed into an emitter. The debounced
 * stream built in `onViewCreated` calls `performSearch`, which sets the Zendesk identity, requires
 * the Support SDK to be initialized, and sends a label-filtered query. Results and the
 * progress-hiding step are delivered asynchronously through `SearchArticlesCallback`.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.zendesk.SearchArticlesCallback
import app.zendesk.ZendeskNotifications
import app.userprefs.CredentialsPreferences
import help.analytics2.HelpEventTracker
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.ui.contacts.TextChangeOnSubscribe
import com.alsabex.selfcare.util.TextViewExtensions
import org.koin.android.ext.android.inject
import ui.support.SupportHelpListAdapter
import zendesk.support.HelpCenterSearch
import zendesk.support.Support
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class SupportSearchFragment : BaseFragment() {
    private val credentialsPreferences: CredentialsPreferences by inject()
    /**
     * `inject` returns a `Lazy`, and `eventTracker` delegates to it, so the tracker is resolved on
     * the first read of `eventTracker`.
     */
    val supportStore = inject<HelpEventTracker>()
    val eventTracker by supportStore
    private lateinit var supportSearchCancel: TextView
    private lateinit var supportSearchBar: EditText
    /**
     * Made visible when non-empty text is emitted and hidden when the field is empty, or by
     * `HideSearchProgressRunnable` when a search finishes.
     */
    lateinit var searchProgress: ProgressBar
    private lateinit var searchListContainer: FrameLayout

    override fun getScreenViewName(): String = SupportSearchFragment::class.java.simpleName

    override fun getTagName(): String = SupportSearchFragment::class.java.simpleName

    /**
     * Stays null until `onViewCreated`, which is why the text callback checks it before clearing
     * results.
     */
    var searchAdapter: SupportHelpListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_support_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportSearchCancel = view.findViewById(R.id.support_search_cancel)
        supportSearchBar = view.findViewById(R.id.support_search_bar)
        searchProgress = view.findViewById(R.id.search_progress)
        searchListContainer = view.findViewById(R.id.search_list_container)
        searchAdapter = SupportHelpListAdapter(requireActivity(), ArticleOpenListener(this))
        // The adapter builds its own view without a parent or convertView, and that view is added
        // as a child of the container.
        searchListContainer.addView(searchAdapter!!.createView(null, layoutInflater, null))
        supportSearchCancel.setOnClickListener(FaqClickListener(5, this))
        supportSearchBar.requestFocus()
        // Search is triggered once typing has paused for 300 ms
        Observable.create(
            TextChangeOnSubscribe(
                supportSearchBar,
                this
            )
        ).debounce(300L, TimeUnit.MILLISECONDS)
            .subscribe({ string ->
                run {
                    // `debounce` without a scheduler emits on RxJava's computation scheduler, so
                    // `performSearch` runs off the main thread. For example, typing "pay" and then
                    // "paym" within 300 ms produces a single search for "paym".
                    performSearch(string)
                }
            })
        supportSearchBar.setOnTouchListener(ClearTextOnTouchListener())
        supportSearchBar.setOnEditorActionListener(SearchEditorActionListener(this, supportSearchBar))

        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first, and then the soft keyboard is forced open so the user can type
        // straight away.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }
    companion object {
        fun bindSearchTextListener(editText: EditText, fragment: SupportSearchFragment, subscriber: ObservableEmitter<String>) {
            TextViewExtensions.addTextChangeCallback(editText, { callback, _, _, _ ->
                if (callback == null || callback.length == 0) {
                    fragment.searchProgress.visibility = View.GONE
                    if (fragment.searchAdapter != null){
                        fragment.searchAdapter!!.updateArticles(emptyList())
                    }
                } else {
                    fragment.searchProgress.visibility = View.VISIBLE
                    // The emitted string feeds the debounced stream, while the progress bar
                    // appears immediately, before the search starts.
                    subscriber.onNext(callback.toString())
                }
                // The callback type expects a `Unit` result, so the lambda ends with it
                // explicitly.
                Unit
            })
        }
    }

    private fun performSearch(query: String) {
        val zendeskSupport = ZendeskNotifications.zendeskSupport
        val searchResultsListener = SupportSearchResultsListener(this)
        val hideSearchProgressRunnable = HideSearchProgressRunnable(this)
        // The identity is set before the initialization check, so it runs even when the check then
        // throws.
        zendeskSupport.setIdentity()
        // Searching before the Support SDK is initialized ends in an `IllegalArgumentException`
        // instead of a silent no-op.
        if (!Support.INSTANCE.isInitialized())
            throw IllegalArgumentException(("Call init() first from CirclesZendesk!").toString())
        val helpCenterProvider = Support.INSTANCE.provider()!!.helpCenterProvider()
        val searchArticlesCallback = SearchArticlesCallback(searchResultsListener, hideSearchProgressRunnable)
        // Only articles carrying the `all_plans` label are matched.
        val search: HelpCenterSearch = HelpCenterSearch.Builder().withQuery(query).withLabelNames("all_plans").build()
        helpCenterProvider.searchArticles(search, searchArticlesCallback)
    }

}
