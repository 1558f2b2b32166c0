package com.alsabex.selfcare.v2.priveria.view

import adapter.DelegateAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionHandler
import com.alsabex.api.model.common.Action
import disposables.DisposableBag
import app.sections.GridSection
import app.viewmodel2.ActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import app.support.AdapterFactory
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen 65000 (deep link "family-plan-summary"): the family plan's summary page, a quilt page
 * that the server lays out.
 */
open class PriveRiaHomeFragment : MVVMBaseFragmentV2() {

    val viewModel: PriveRiaViewModel by viewModel()

    private lateinit var quiltAdapter: DelegateAdapter

    override fun getTagName(): String = "PriveRiaHomeFragment"

    override fun getScreenViewName(): String = getTagName()

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    override fun getViewModel(): ActionViewModel = viewModel

    /** Asks for this screen's page. */
    open fun loadPage() = viewModel.executeAction(PriveRiaViewModel.PriveRiaEvent.PlanSummaryRequest, true)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(false)
        setToolbarVisible(true)
        setupNavigationClick()
        setNavigationBackIcon()
        setToolbarTitle(resources.getString(R.string.family_plan_header_title))
        quiltAdapter = AdapterFactory.createQuiltAdapter(viewModel)
        with(view.findViewById<RecyclerView>(R.id.rv)) {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }
        // the page's row actions (e.g. "Add a SIM"'s deep link) go to the host screen, as on the other quilt screens
        viewModel.observeAction().subscribe { action: Action -> (context as? ActionHandler)?.handleAction(action, null) }
            .also { disposables.add(it) }
        loadPage()
    }

    private val disposables = DisposableBag()

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleData(data: T) {
        val response = when (data) {
            is PriveRiaViewModel.PriveRiaResult.PlanSummaryLoaded -> data.quiltResponse
            is PriveRiaViewModel.PriveRiaResult.PlanDetailsLoaded -> data.quiltResponse
            else -> return
        }
        // A grid section names the page; the other page widgets bind onto the root view.
        response.pageWidgets.forEach { section ->
            when (section) {
                is GridSection -> setToolbarTitle(section.header?.title ?: "")
                else -> section.bind(requireView(), context as? ActionHandler, null)
            }
        }
        quiltAdapter.setData(response.widgetList)
        ClevertapUtils.trackQuiltResponse(response)
    }
}
