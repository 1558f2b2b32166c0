/*
 * Shows the sections of one FAQ category, chosen by the "category_id" argument, and opens
 * ArticleFragment for the tapped section. onCreateView inflates the binding and finds the toolbar
 * views. onViewCreated installs the SectionAdapter, the error-refresh listener and the toolbar
 * defaults. onStart then calls loadSections, which takes categories from FAQProvider's cache or
 * fetches them, fills the adapter and sends analytics events. onStop disposes any pending fetch.
 * loadSections casts the RecyclerView's adapter to SectionAdapter, so it relies on onViewCreated
 * having run, and the fragment lifecycle runs onViewCreated before onStart.
 */
package com.alsabex.selfcare.faq.section

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityFaqListBinding
import analytics2.Analytics
import app.userprefs.CredentialsPreferences
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.faq.FAQProvider
import com.alsabex.selfcare.faq.article.ArticleFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import help.analytics2.HelpEventTracker
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.koin.android.ext.android.inject

class SectionFragment : BaseFragment() {
    override fun getFragmentName(): String = SectionFragment::class.java.canonicalName!!
    override fun getTagName(): String = "SectionFragment"
    lateinit var binding: ActivityFaqListBinding

    private lateinit var errorRefreshLayout: RelativeLayout
    private lateinit var toolbarViewGroup: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView
    private var requestObserver:  ConsumerSingleObserver<*>? = null


    private val viewModel by inject<HelpEventTracker>()

    fun loadSections() {
        // This is null when there are no arguments, and 0 when the key is missing. In either case
        // usually no category matches, and the list is left unchanged.
        val categoryId = arguments?.getLong("category_id", 0L)
        // The data is fetched only when the cache is empty. The returned observer is kept so that
        // onStop can dispose it.
        if (FAQProvider.cachedArticles.isEmpty()) {
            requestObserver = FAQProvider.fetchData(
                    { ds ->
                        val category = ds.firstOrNull { it.id == categoryId }
                        category?.sections?.also { section ->
                            val adapter = binding.ncRecyclerview.adapter as SectionAdapter
                            adapter.list = section
                        }
                        // The progress view is faded to transparent over 400 ms, not removed, so
                        // it keeps its place in the layout.
                        binding.progressLoading.animate().alpha(0f).setDuration(400).start()
                        binding.networkErrorLayout.visibility = View.GONE
                        binding.ncRecyclerview.visibility = View.VISIBLE
                        if (category != null) {
                            toolbarTitle.text = category.name
                            Analytics.instance.apply {
                                trackHelpFaqItemViewed(category.name)
                                trackFaqCategoryClicked(category.name)
                            }
                        }
                    },
                    { e ->
                        e.printStackTrace()
                        binding.progressLoading.animate().alpha(0f).setDuration(400).start()
                        binding.networkErrorLayout.visibility = View.VISIBLE
                        binding.ncRecyclerview.visibility = View.GONE
                    }
            )
        } else {
            // The cached path does the same as the success path, but synchronously and without a
            // request to dispose.
            val category = FAQProvider.cachedArticles.firstOrNull { it.id == categoryId }
            category?.sections?.also { section ->
                val adapter = binding.ncRecyclerview.adapter as SectionAdapter
                adapter.list = section
            }
            binding.progressLoading.animate().alpha(0f).setDuration(400).start()
            binding.ncRecyclerview.visibility = View.VISIBLE
            if (category != null) {
                toolbarTitle.text = category.name
                Analytics.instance.apply {
                    trackHelpFaqItemViewed(category.name)
                    trackFaqCategoryClicked(category.name)
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getLong("category_id")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityFaqListBinding.inflate(inflater, container, false)
        errorRefreshLayout = binding.networkErrorLayout.findViewById(R.id.fragment_base_layout_refresh_container)
        toolbarViewGroup = binding.toolbarLayout.toolbar
        toolbarTitle = toolbarViewGroup.findViewById(R.id.toolbar_title)
        toolbarSubtitle = toolbarViewGroup.findViewById(R.id.toolbar_subtitle)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the whole activity instead of popping the fragment back
        // stack.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        loadSections()
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops the callbacks from touching views after the fragment stops. The
        // next onStart loads the sections again.
        requestObserver?.also {
            DisposableHelper.dispose(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding.ncRecyclerview.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(activity, layoutManager.orientation)
        binding.ncRecyclerview.addItemDecoration(dividerItemDecoration)
        // Runs for each tapped row: it tracks the click, opens the section's articles and logs two
        // analytics events.
        val adapter = SectionAdapter { item ->

            val analyticsCategoryName = if (!CredentialsPreferences.getInstance().isNonCircles) "all_plans"
            else ""
            viewModel.trackSectionClick(item.id, item.name, false)
            // ArticleFragment receives the section through the "sectionId" and "labelName" keys,
            // so both names must match what it reads.
            val bundle = Bundle()
            bundle.putString("labelName", analyticsCategoryName)
            bundle.putLong("sectionId", item.id)
            val articlesFragment = ArticleFragment()
            articlesFragment.arguments = bundle
            // The list is replaced inside help_root_container and added to the back stack, so Back
            // returns here. The view is then recreated, and onStart reloads the sections.
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                replace(R.id.help_root_container, articlesFragment, ArticleFragment::class.java.simpleName)
                addToBackStack(ArticleFragment::class.java.simpleName)
                commit()
            }

            Analytics.instance.trackFAQSectionClicked(item.name)
            // Analytics event for the section click
            AnalyticsHelpers.logEvent("helpFAQSectionClicked", "Help", "Help FAQ Section Clicked", item.name, 0)

        }
        binding.ncRecyclerview.adapter = adapter
        // Tapping the network-error area is handled by FaqClickListener with 0 and this fragment.
        errorRefreshLayout.setOnClickListener(FaqClickListener(0, this))
        toolbarViewGroup.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // A generic title shows until loadSections replaces it with the category name.
        toolbarTitle.text = getString(R.string.support_help_center_title)
        toolbarSubtitle.visibility = View.GONE


        // This runs each time the view is created, including when returning from the back stack.
        viewModel.trackSectionListViewed(false)
    }
}
