/*
 * Shows the order status page as a list of sections provided by its view model. initViews sets up
 * the toolbar and RecyclerView, then registers a BackStackListener with code 0 so the page is
 * re-requested when a back stack change leaves this fragment on top; onDestroyView unregisters it.
 * handleData uses each GridSection's header title as the toolbar title, binds other sections
 * directly to this fragment's view, then gives the widget list to the adapter and reports the
 * response to analytics.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import adapter.DelegateAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHandler
import app.sections.GridSection
import app.support.AdapterFactory
import app.viewmodel2.ActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PriveRiaOrderSummaryFragment : MVVMBaseFragmentV2() {

    override fun getTagName(): String = "PriveRiaOrderSummaryFragment"

    private val layoutId: Int = R.layout.fragment_quiltv2

    companion object {
        /**
         * Chooses the first branch in BackStackListener; the 0 in BackStackOrObserverHandler
         * belongs to a separate class, so the two do not clash.
         */
        const val REQUEST_CODE = 0

        fun newInstance(bundle: Bundle?) = PriveRiaOrderSummaryFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Declared internal so BackStackListener can call executeAction on it.
     */
    internal val viewModel: PriveRiaOrderSummaryViewModel by viewModel()

    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateAdapter
    private var backStackListener: BackStackListener? = null

    override fun getContentLayoutId(): Int = layoutId

    override fun getViewModel(): ActionViewModel = viewModel

    override fun getScreenViewName(): String = "PriveRiaOrderSummaryFragment"

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(false)
        setToolbarVisible(true)
        inlineErrorEnabled = true
        setupNavigationClick()
        setNavigationBackIcon()
        setToolbarTitle(resources.getString(R.string.family_plan_header_title))
        rv = view.findViewById(R.id.rv)
        quiltAdapter = AdapterFactory.createQuiltAdapter(viewModel)
        with(rv) {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }
        // Registered on the manager that holds this fragment, so pushing or popping sibling
        // screens triggers it.
        backStackListener = BackStackListener(REQUEST_CODE, this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    override fun onDestroyView() {
        // Removed before the view goes away, so later back stack changes do not reach a fragment
        // without a view; a recreated view registers a new listener in initViews.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /**
     * Results other than OrderStatusPageLoaded are ignored.
     */
    override fun <T> handleData(data: T) {
        when (data) {
            is PriveRiaOrderSummaryViewModel.OrderSummaryResult.OrderStatusPageLoaded -> {
                val response = data.quiltResponse
                // Sections are handled in order, so if there are several GridSections, the last
                // one's title stays in the toolbar.
                response.pageWidgets.forEach { section ->
                    when (section) {
                        is GridSection -> {
                            // A GridSection with no header or title sets an empty toolbar title,
                            // replacing the family plan title set in initViews.
                            val title = section.header?.title ?: ""
                            setToolbarTitle(title)
                        }
                        else -> section.bind(requireView(), context as? ActionHandler, null)
                    }
                }
                // On each load, the adapter's data is replaced with widgetList, which is a
                // separate list from the pageWidgets handled above.
                quiltAdapter.setData(response.widgetList)
                ClevertapUtils.trackQuiltResponse(response)
            }
        }
    }
}
