/*
 * Shows the roaming page as a list of quilt widgets driven by RoamingViewModel. initViews wires
 * the list to the view model, forwards its actions to the hosting ActionHandler, and registers a
 * listener that reloads the page whenever this fragment is back on top of the stack. handleData
 * takes loaded pages, sets the title, binds page-level widgets and fills the list; onDestroyView
 * undoes the subscription and the listener.
 */
package com.alsabex.selfcare.v2.main.roaming.view

import action.ActionHandler
import adapter.DelegateAdapter
import app.support.AdapterFactory
import app.support.DisposableBags
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sections.GridSection
import app.viewmodel2.ActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class RoamingFragment : MVVMBaseFragmentV2() {

    override fun getTagName() = "RoamingFragment"

    override fun getTitle(): String {
        return "RoamingFragment"
    }

    internal val viewModel: RoamingViewModel by viewModel()

    private val layoutId = R.layout.fragment_quiltv2

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    /**
     * Lives as long as the fragment, not the view; it is cleared, not disposed, in onDestroyView
     * so a later initViews can add to it again.
     */
    private val disposables = CompositeDisposable()
    private var backStackListener: RoamingBackStackListener? = null

    override fun getViewModel(): ActionViewModel {
        return viewModel
    }

    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateAdapter


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(true)
        setToolbarVisible(true)
        inlineErrorEnabled = true
        setupNavigationClick()
        setNavigationBackIcon()
        rv = view.findViewById(R.id.rv)
        quiltAdapter = AdapterFactory.createQuiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        val disposable = viewModel
            .observeAction()
            .subscribe {
                val bundle = Bundle().apply {
                    putString("tag", "RoamingFragment")
                }
                // The bundle tags the action with this fragment's name; if the context is not an
                // ActionHandler the action is dropped.
                context.let { it as? ActionHandler }?.handleAction(it, bundle)
            }
        DisposableBags.add(disposables, disposable)

        backStackListener = RoamingBackStackListener(this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
        setToolbarTitle(getString(R.string.tab_telco))
    }

    override fun onDestroyView() {
        disposables.clear()
        // Removing the listener stops the parent FragmentManager from calling into this fragment's
        // view model after its view is gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T:Any?> handleData(data: T) {
        if (data is RoamingViewModel.UiState.Loaded) {
            val response = data.quiltResponse
            response.pageWidgets.forEach { widget ->
                if (widget is GridSection) {
                    widget.header?.title?.let {
                        setToolbarTitle(it)
                    } ?: setToolbarTitle(getString(R.string.tab_telco))
                } else {
                    val bundle = Bundle().apply {
                        putString("tag", "RoamingFragment")
                    }
                    widget.bind(view = requireView(),
                        actionHandler = context as? ActionHandler,
                        data = bundle)
                }
            }
            quiltAdapter.setData(response.widgetList)
            ClevertapUtils.trackQuiltResponse(response)
        }
    }

    private var host: ActionHandler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching throws ClassCastException if the host context does not implement
        // ActionHandler.
        host = context as ActionHandler
    }
}
