/*
 * Lists the articles of the help section named by the "sectionId" argument and opens a tapped
 * article through zendeskSupport, recording analytics on the way. Each onStart loads data from
 * FAQProvider's cached categories if any exist, or else through a fetch whose callbacks fill the
 * list or show the error layout. onStop disposes that fetch. onViewCreated must run first, because
 * it binds the views and installs the ArticleAdapter that requestData casts to.
 */
package com.alsabex.selfcare.faq.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import analytics2.Analytics
import app.zendesk.ZendeskHelpCenter
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.ui.fragment.BaseFragment
import help.analytics2.HelpEventTracker
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.koin.android.ext.android.inject

class ArticleFragment : BaseFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Only assigned when a fetch starts, so after a cache hit it may still hold an earlier fetch.
     */
    var requestDisposable: ConsumerSingleObserver<*>? = null

    lateinit var activityHelpList: RecyclerView
    lateinit var refreshContainer: View
    lateinit var loadingProgressBar: ProgressBar
    lateinit var networkErrorLayout: View

    // toolbar
    lateinit var toolbarLayout: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var toolbarSubtitle: TextView

    /**
     * Help event tracker
     */
    private val viewModel: HelpEventTracker by inject()

    override fun getTagName(): String? {
        return javaClass.simpleName
    }

    override fun getTitle2(): String? {
        return javaClass.simpleName
    }

    fun requestData() {
        // Missing arguments give null and a missing key gives 0, so in either case the lookup
        // below may find nothing.
        val sectionId = arguments?.getLong("sectionId", ((0).toLong()))

        if (FAQProvider.cachedArticles.isNotEmpty()) {
            // Takes the first category holding a section with this id, then that section within
            // it. For example, id 5 among the second category's sections yields that section. With
            // no match, section is null and the list and title stay as they were.
            val section = FAQProvider.cachedArticles.firstOrNull { faqCategories ->
                faqCategories.sections?.any {
                    it.id == sectionId
                } ?: false
            }?.sections?.firstOrNull {
                it.id == sectionId
            }

            section?.articles?.let {
                (activityHelpList.adapter as ArticleAdapter).list = it
            }
            // The spinner fades and the list is shown even when no section matched.
            loadingProgressBar.animate().alpha(0f).setDuration(400).start()
            activityHelpList.visibility = View.VISIBLE

            section?.let {
                toolbarTitle.text = it.name
                Analytics.instance.trackHelpFaqItemViewed(it.name)
            }
        } else {
            // Only this path hides the error layout on success; the cached path leaves its
            // visibility unchanged.
            requestDisposable = FAQProvider.fetchData(
                onSuccessCallback = {
                    val section = it.firstOrNull { faqCategories ->
                        faqCategories.sections?.any {
                            it.id == sectionId
                        } ?: false
                    }?.sections?.firstOrNull {
                        it.id == sectionId
                    }

                    section?.articles?.let {
                        (activityHelpList.adapter as ArticleAdapter).list = it
                    }
                    loadingProgressBar.animate().alpha(0f).setDuration(400).start()
                    networkErrorLayout.visibility = View.GONE
                    activityHelpList.visibility = View.VISIBLE

                    section?.let {
                        toolbarTitle.text = it.name
                        Analytics.instance.trackHelpFaqItemViewed(it.name)
                    }
                },
                onErrorCallback = {
                    it.printStackTrace()
                    loadingProgressBar.animate().alpha(0f).setDuration(400).start()
                    networkErrorLayout.visibility = View.VISIBLE
                    activityHelpList.visibility = View.GONE
                }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val sectionId = arguments?.getLong("sectionId")?.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_faq_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button finishes the whole hosting activity rather than popping this
        // fragment.
        if (item.itemId == android.R.id.home) {
            activity?.finish()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Every return to the screen reloads, using the cache when it is filled.
        requestData()
    }

    override fun onStop() {
        super.onStop()
        // Disposing keeps the fetch callbacks from touching the views after the fragment stops.
        requestDisposable?.let {
            DisposableHelper.dispose(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityHelpList = view.findViewById(R.id.activity_help_list)
        refreshContainer = view.findViewById(R.id.fragment_base_layout_refresh_container)
        loadingProgressBar = view.findViewById(R.id.activity_help_loading_progressbar)
        networkErrorLayout = view.findViewById(R.id.network_error_layout)

        toolbarLayout = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarSubtitle = view.findViewById(R.id.toolbar_subtitle)

        activityHelpList.layoutManager = LinearLayoutManager(activity)
        activityHelpList.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // Each tap records the click with the tracker, opens the article by id, then logs its
        // title to Analytics.
        activityHelpList.adapter = ArticleAdapter(
            onArticleClick = {
                viewModel.trackArticleClick(it.id, it.title, false)
                app.zendesk.ZendeskNotifications.zendeskSupport.openArticle(requireContext(), it.id)
                Analytics.instance.trackFaqArticleClicked(it.title)
            }
        )

        refreshContainer.setOnClickListener {
            requestData()
        }

        // toolbar
        toolbarLayout.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // requestData replaces this default title with the section name once it finds the section,
        // and onStart runs it after this method.
        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE

        // Records the page view once per created view, while requestData's analytics fire on every
        // load.
        viewModel.trackArticlePageViewed()
    }
}
