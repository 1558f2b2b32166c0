/*
 * Shows the port-in status page as a scrolling list of widgets driven by PortInViewModel.
 * initViews forwards the view model's actions to the host's ActionHandler, attaches the adapter to
 * the RecyclerView and registers a back-stack listener that reloads the page when this fragment is
 * back on top. handleData acts only on the Loaded state: a GridSection sets the toolbar title,
 * other sections bind to the view, and the widget list feeds the adapter. onDestroyView undoes the
 * subscription and the listener registered in initViews.
 */
package com.alsabex.selfcare.v2.portin.view

import action.ActionHandler
import adapter.DelegateAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sections.GridSection
import app.support.AdapterFactory
import app.viewmodel2.ActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class PortInStatusFragment : MVVMBaseFragmentV2() {

    val viewModel by viewModel<PortInViewModel>()

    lateinit var quiltAdapter: DelegateAdapter
    private var actionHandler: ActionHandler? = null
    private val disposables = CompositeDisposable()
    private var backStackListener: PortInStatusBackStackListener? = null

    override fun getTagName(): String = "PortInStatusFragment"

    override fun getScreenName(): String = "PortInStatusFragment"

    override fun getContentLayoutId() = R.layout.fragment_quiltv2

    override fun getViewModel(): ActionViewModel = viewModel

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Actions are dropped whenever actionHandler is null, for example when the host context
        // does not implement ActionHandler.
        disposables += this.viewModel.observeAction().subscribe {
            actionHandler?.handleAction(it, null)
        }
        this.quiltAdapter = AdapterFactory.createQuiltAdapter(this.viewModel)
        view.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }
        setupNavigationClick()
        setNavigationBackIcon()
        setSwipeEnabled(true)
        // Kept in a field so onDestroyView can remove this exact instance; otherwise each view
        // recreation would add another listener.
        backStackListener = PortInStatusBackStackListener(this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, so a
        // recreated view can subscribe again in initViews.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionHandler = context as? ActionHandler
    }

    override fun <T> handleData(data: T) {
        when(data) {
            is PortInViewModel.PortInState.Loading -> {

            }
            is PortInViewModel.PortInState.Error -> {

            }
            is PortInViewModel.PortInState.Loaded -> {
                data.apply {
                    response.apply {
                        for (section in this.pageWidgets) {
                            if (section is GridSection) {
                                // A grid without a header title falls back to the default port-in
                                // status string.
                                val title = section.header?.title
                                    ?: resources.getString(R.string.portin_status_header)
                                setToolbarTitle(title)
                            } else {
                                // requireView throws if the fragment has no view, so this branch
                                // must only run while the view exists.
                                section.bind(requireView(), actionHandler, null)
                            }
                        }

                        quiltAdapter.setData(this.widgetList)

                        ClevertapUtils.pageLoadViewContext(response = this)
                    }
                }
            }
        }
    }
}
