/*
 * Shows the 5G dashboard as a quilt of sections in a recycler list, driven by FiveGViewModel. The
 * view model's PageLoaded event arrives through handleData, which binds the header sections, sets
 * the toolbar title and fills the adapter. The view model's action stream is forwarded to the
 * hosting ActionHandler. A back-stack listener and the shared dashboard refresh signal both run
 * LoadState again. The listener and subscriptions set up in initViews are torn down in
 * onDestroyView.
 */
package com.alsabex.selfcare.v2._5g.view

import adapter.DelegateAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import app.support.AdapterFactory
import io.reactivex.disposables.CompositeDisposable
import app.viewmodel2.ActionViewModel
import navigation.ActionHandler
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sections.GridSection

class _5gDashboardFragment : MVVMBaseFragmentV2() {

    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateAdapter
    /**
     * Public so that BackStackListener can run LoadState on it.
     */
    val fiveGViewModel: FiveGViewModel by viewModel()
    private val sharedViewModel: DashBoardApiViewModel by sharedViewModel()
    private var actionHandler: ActionHandler? = null

    override fun getTagName(): String = TAG
    override fun getTitle(): String = TITLE

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    private val disposables = CompositeDisposable()
    private var backStackListener: BackStackListener? = null

    override fun getViewModel(): ActionViewModel = fiveGViewModel

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setSwipeEnabled(true)
        setToolbarVisible(true)
        inlineErrorEnabled = true
        setupNavigationClick()
        setNavigationBackIcon()

        rv = view.findViewById(R.id.rv)
        // Converts 50dp to pixels and rounds to the nearest pixel; at density 2.625 that is 131.25
        // + 0.5 = 131.75, truncated to 131 px.
        val bottomPadding: Float = 50 * resources.displayMetrics.density
        rv.setPadding(0, 0, 0, (bottomPadding + 0.5f).toInt())
        quiltAdapter = AdapterFactory.createQuiltAdapter(fiveGViewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // Actions are dropped when the context is not an ActionHandler; each one carries this
        // fragment's tag.
        disposables.add(fiveGViewModel.observeAction().subscribe { action ->
            val bundle = Bundle().apply { putString("tag", TAG) }
            (context as? ActionHandler)?.handleAction(action, bundle)
        })


        // Registered for each view and removed in onDestroyView, so a destroyed view gets no
        // reload calls.
        backStackListener = BackStackListener(FRAGMENT_ID,this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }

        // Each shared dashboard refresh reloads the 5G state and passes a refresh action up to the
        // host.
        sharedViewModel.dashboardRefresh.observe(viewLifecycleOwner) {
            fiveGViewModel.executeAction(FiveGViewModel.Action.LoadState, false)
            val action = Action("!refresh_dashboard", Action.Data())
            actionHandler?.handleAction(action, null)
        }
    }

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the container usable when the view is recreated and
        // initViews subscribes again.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActionHandler, or this cast throws on attach.
        actionHandler = context as ActionHandler
    }

    override fun <T> handleData(data: T) {
        // Only PageLoaded is handled; any other data is ignored.
        when (data) {
            is FiveGViewModel.Event.PageLoaded -> initLocators(data)
        }
    }

    private fun initLocators(model: FiveGViewModel.Event.PageLoaded) {
        val quiltPageResponse = model.quiltResponse
        // With several grid sections, the last header title wins; a missing header sets an empty
        // title.
        quiltPageResponse.pageWidgets.forEach { section ->
            if (section is GridSection) {
                val title = section.header?.title ?: ""
                setToolbarTitle(title)
            } else {
                section.bind(requireView(), context as? ActionHandler , Bundle().apply {
                    putString("tag", TAG)
                })
            }
        }
        quiltAdapter.setData(quiltPageResponse.widgetList)
        ClevertapUtils.trackQuiltResponse(quiltPageResponse)

    }

    companion object {

        private val TAG = _5gDashboardFragment::class.java.simpleName
        private val TITLE = _5gDashboardFragment::class.java.simpleName
        const val FRAGMENT_ID = 0

    }
}
