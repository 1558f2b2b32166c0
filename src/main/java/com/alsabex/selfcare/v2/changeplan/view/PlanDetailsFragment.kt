/*
 * Shows one plan's details as a list of server-described widgets, driven by ChangePlanViewModel.
 * initViews reads the plan and promotion ids from the arguments and connects the RecyclerView to a
 * quilt adapter. It also forwards view-model actions to the hosting context and registers a
 * back-stack listener that requests the details again with those ids. Loaded results arrive
 * through handleData, which splits page-level widgets from list widgets. onDestroyView removes
 * both the subscription and the listener, so the two must be registered and removed together.
 */
package com.alsabex.selfcare.v2.changeplan.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.support.AdapterFactory
import extensions.addDisposable
import app.viewmodel2.ActionViewModel
import adapter.DelegateAdapter
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel.ChangePlanAction.PlanSelectedEvent
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel.ChangePlanState.PlanDetailsLoadedEvent
import actions.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sections.GridSection
import io.reactivex.disposables.CompositeDisposable

class PlanDetailsFragment : MVVMBaseFragmentV2() {

    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateAdapter

    /**
     * Resolved through Koin. getViewModel hands this same instance to the base fragment, and the
     * adapter is built from it too, so the list items and the screen share one view model.
     */
    val changePlanViewModel: ChangePlanViewModel by viewModel()

    private val layoutId: Int = R.layout.fragment_quiltv2
    private val disposables = CompositeDisposable()
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun getScreenViewName(): String {
        return ""
    }

    override fun getTagName(): String {
        return "PlanDetailsFragment"
    }

    private lateinit var planId: String
    private lateinit var promotionId: String

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): ActionViewModel {
        return changePlanViewModel
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(false)
        setToolbarVisible(true)
        inlineErrorEnabled = true
        setupNavigationClick()
        setNavigationBackIcon()
        // A missing key becomes an empty id instead of failing, but requireArguments throws if
        // newInstance was given a null bundle. Both ids are captured once here and reused by every
        // later reload.
        planId = requireArguments().getString("plan_id") ?: ""
        promotionId = requireArguments().getString("promotion_id") ?: ""
        rv = view.findViewById(R.id.rv)
        quiltAdapter = AdapterFactory.createQuiltAdapter(changePlanViewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // Actions reach a handler only when the hosting context implements ActionHandler;
        // otherwise they are dropped.
        changePlanViewModel.observeAction()
            .subscribe { data: Action -> (context as? ActionHandler)?.handleAction(data, null) }
            .apply { addDisposable(disposables, this) }

        // Reload the plan details whenever this fragment is back on top of the stack.
        backStackListener = FragmentManager.OnBackStackChangedListener {
            // The listener fires on every change to the parent's back stack, including pushes of
            // other fragments, so this check limits reloads to the moments this screen is on top.
            if (isCurrentTopFragment) {
                changePlanViewModel.executeAction(
                    PlanSelectedEvent(planId, promotionId),
                    false
                )
            }
        }.also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // clear keeps the CompositeDisposable usable, unlike dispose. The fragment can outlive its
        // view, and initViews adds a fresh subscription to it for each new view.
        disposables.clear()
        // The parent FragmentManager outlives this view. Without this removal the listener would
        // keep firing reloads for a destroyed view and would be registered again on each view
        // recreation.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleData(event: T) {
        when (event) {
            is PlanDetailsLoadedEvent -> {
                val response = event.quiltResponse

                // A GridSection only supplies the toolbar title, which is empty when its header or
                // title is null. Every other page widget binds straight onto the fragment's root
                // view rather than going into the list.
                response.pageWidgets.forEach {
                    if (it is GridSection) {
                        setToolbarTitle(it.header?.title.orEmpty())
                    } else it.bind(requireView(), context as? ActionHandler, null)
                }
                quiltAdapter.setData(response.widgetList)

                ClevertapUtils.trackPageView(response)
            }
        }
    }

    companion object Factory {
        /**
         * Callers should pass a bundle holding plan_id and promotion_id strings.
         */
        fun newInstance(bundle: Bundle?): PlanDetailsFragment {
            val planDetailsFragment = PlanDetailsFragment()
            planDetailsFragment.arguments = bundle
            return planDetailsFragment
        }
    }
}
