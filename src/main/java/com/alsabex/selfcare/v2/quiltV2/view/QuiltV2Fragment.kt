/*
 * Shows a scrolling list of sections loaded from an API path given in the arguments, and can
 * scroll to a section by its tag name. onCreateView reads the path and inflates two ViewStubs.
 * onViewCreated then builds the adapter, observes state and error LiveData for the view's
 * lifecycle, subscribes to the action and code streams into a DisposableBag, and only after that
 * starts the first load. The subscriptions are cleared in onDestroyView, and the delayed scroll
 * posted by scrollToWidget is removed in onStop.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cards.ExpandableImageCard
import app.support.AdapterFactory
import app.support.diagnostics.ZendeskAction
import com.alsabex.api.model.common.Action
import adapter.DelegateAdapter as QuiltAdapter
import com.alsabex.quilt.adapter.wadapters.OnToggleListener
import app.sections.BaseSection as AbsQuiltWidget
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.dashboard.telco.viewmodel.FragmentConstantConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.HolderConsumer
import com.alsabex.selfcare.ui.contacts.UiEventObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltStatusViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import actions.ActionHandler
import disposables.DisposableBag
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuiltV2Fragment : BaseFragment(), SwipeRefreshLayout.OnChildScrollUpCallback {

    var dialog2: DashboardErrorDialog? = null
    /**
     * Set back to null by scrollListener each time scrolling becomes idle.
     */
    var scrollTarget: String? = null
    /**
     * Holds only the most recently posted delayed scroll, so onStop can remove that one; an
     * earlier one still waiting is overwritten here and not cancelled.
     */
    private var pendingScroll: Runnable? = null
    /**
     * Koin's viewModel() scopes this one to the fragment, while sharedViewModel() gives the
     * instance shared through the host activity.
     */
    val quiltViewModel: QuiltViewModel by viewModel()
    val sharedViewModel: QuiltStatusViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiPath: String
    var actionHandler: ActionHandler? = null
    private val disposables = DisposableBag()

    override fun getScreenViewName(): String? {
        return "QuiltV2Fragment"
    }

    override fun getTagName(): String? {
        return "QuiltV2Fragment"
    }

    lateinit var recyclerView: RecyclerView
    lateinit var bottomStickyView: View
    lateinit var treasureView: View

    fun scrollToWidget(widget: String?) {
        val adapter = recyclerView.adapter as QuiltAdapter
        val state = adapter.state
        if (null == widget) return
        var adapterIndex: Int
        // Matches the first data item that is a section whose tag name equals widget; if nothing
        // matches, the method returns without scrolling.
        val dataIndex = state.data.indexOfFirst { dataSource ->
            dataSource is AbsQuiltWidget &&
                dataSource.tag?.name == widget
        }
        if (dataIndex == -1) return

        val section = state.data[dataIndex] as AbsQuiltWidget

        // The delegate adapter is looked up by adapter index, while the position passed on for
        // scrolling is dataIndex.
        adapterIndex = state.findAdapterIndex(dataIndex)

        val delegateAdapter = state.adapters[adapterIndex]
        // Posts a ScrollToPositionRunnable to run after SCROLL_DELAY (300 ms) and passes the tag's
        // action to actionHandler; a null tag sends a null action.
        val updateScrollState: (ZendeskAction?, Int) -> Unit = { action: ZendeskAction?, index: Int ->
            pendingScroll = ScrollToPositionRunnable(this, index).also {
                recyclerView.postDelayed(it, SCROLL_DELAY)
            }
            actionHandler?.handleAction(action?.action, null)
        }
        // When the delegate adapter can toggle, the section's image cards and the section itself
        // are expanded, with animation, before the delayed scroll is posted; otherwise it only
        // scrolls.
        if (delegateAdapter is OnToggleListener) {
            // expand the section's image cards before scrolling to it
            section.header?.components?.filterIsInstance<ExpandableImageCard>()?.forEach {
                (it.data)?.expand()
            }
            delegateAdapter.onToggle(expanded = true, animate = true)
            updateScrollState(section.tag, dataIndex)
        } else
            updateScrollState(section.tag, dataIndex)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionHandler = context as? ActionHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments() throws IllegalStateException if there are no arguments, and !! throws
        // NullPointerException if "x-api-path" is absent.
        apiPath = requireArguments().getString("x-api-path")!!
        val rootView = inflater.inflate(R.layout.fragment_quiltv2, container, false)
        recyclerView = rootView.findViewById(R.id.rv)
        // ViewStub.inflate() swaps the stub for its layout and returns that view; a stub inflates
        // only once, which works here because every onCreateView inflates a fresh root.
        bottomStickyView = rootView.findViewById<ViewStub>(R.id.stubBottomSticky).inflate()
        treasureView = rootView.findViewById<ViewStub>(R.id.stubTreasure).inflate()
        return rootView
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                scrollTarget = null
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops a scroll that is still waiting out its delay from running once the fragment has
        // stopped.
        recyclerView.removeCallbacks(pendingScroll)

    }

    override fun onDestroyView() {
        // Clearing before super ends the stream subscriptions along with the view; a recreated
        // view subscribes again in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdapterFactory.createQuiltAdapter(quiltViewModel).let {
            // 50dp converted to pixels, rounded
            val bottomSticky = (50 * resources.displayMetrics.density + 0.5f).toInt()
            // For example, at density 3.0 this gives (150 + 0.5).toInt() = 150 px of bottom
            // padding.
            recyclerView.setPadding(0, 0, 0, bottomSticky)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = it
            // Bound to viewLifecycleOwner, so state updates stop reaching the adapter once the
            // view is destroyed.
            quiltViewModel.stateLiveData.observe(viewLifecycleOwner, QuiltStateObserver(this, it))
        }

        quiltViewModel.hasError.observe(
            viewLifecycleOwner,
            UiEventObserver(3, this)
        )
        val handleAction = HolderConsumer(10) { a: Action ->
            actionHandler?.handleAction(a, null)
        }

        disposables += quiltViewModel.observeAction().subscribe(handleAction)
        // The payload is cast to Int?, so a non-Int value throws ClassCastException, while null is
        // passed on to SmoothScrollRunnable.
        val scrollTo = FragmentConstantConsumer({ pos: Any? ->
            recyclerView.post(SmoothScrollRunnable(this, pos as Int?))
        }, 11)
        disposables += quiltViewModel.observeCode().subscribe(scrollTo)
        // Called last, so the action and code streams are already subscribed before the load can
        // emit anything on them.
        quiltViewModel.loadData(apiPath, isPullToRefresh = false)
    }

    /**
     * Returns true only when the first fully visible item is past position 0. For example, a
     * position of 3 gives true, which tells the SwipeRefreshLayout the list is not at its top.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // With no layout manager, or no completely visible item, this yields false.
        val isMR = ((recyclerView.layoutManager as LinearLayoutManager?)
            ?.findFirstCompletelyVisibleItemPosition() ?: 0) > 0
        return isMR
    }

    companion object {
        const val DEFAULT_VALUE8 = 0
        /**
         * Delay in milliseconds, used by postDelayed in scrollToWidget.
         */
        const val SCROLL_DELAY = 300L

    }
}
