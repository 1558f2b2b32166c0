/*
 * Hosts a quilt page. After the content view inflates, it binds a RecyclerView to a delegate
 * adapter fed by BaseQuiltViewModel, and renderState pushes loaded page data into that adapter.
 * Page-level widgets bind themselves to the root view, and each loaded page is tracked through
 * CleverTap. Action events from the view model go to the host if it implements ActionHandler, and
 * emitted offsets drive smooth scrolling. Subscriptions sit in a CompositeDisposable that is
 * cleared when the view is destroyed, and a fragment result under the refresh key calls onRefresh,
 * which PageFragment implements by asking the view model to load its page.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import adapter.DelegateAdapter
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.EmptyStateFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import listeners.ActionHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sections.GridSection
import app.support.AdapterFactory
import app.binding.ConstraintRecyclerBinding

abstract class BaseQuiltFragment : EmptyStateFragment() {

    override val layoutId = R.layout.fragment_quiltv2

    /**
     * Koin resolves this lazily; viewModel hands the same instance to EmptyStateFragment.
     */
    protected val quiltViewModel: BaseQuiltViewModel by viewModel()

    override val viewModel: BaseQuiltViewModel get() = quiltViewModel

    private lateinit var binding: ConstraintRecyclerBinding
    /**
     * This is null unless the host context implements ActionHandler, and then actions and widget
     * bindings receive no handler.
     */
    private var listener: ActionHandler? = null

    private lateinit var quiltAdapter: DelegateAdapter
    private val disposables = CompositeDisposable()

    /**
     * Quilt page loaded from the page id and params passed in the arguments.
     */
    class PageFragment : BaseQuiltFragment() {
        private lateinit var quiltPageID: String
        private var pageParams: HashMap<String, String>? = null

        // Throws when the page id argument is absent; params stay null if they are missing or are
        // not a HashMap.
        override fun loadArguments() {
            quiltPageID = this.arguments?.getString("x-quilt-page-id")
                ?: throw Exception("quilt page id is required")
            pageParams = this.arguments?.getSerializable("x-quilt-page-params") as? HashMap<String, String>
        }

        override fun onRefresh() {
            quiltViewModel.handleAction(
                BaseQuiltViewModel.ViewAction.LoadPageAction(
                    quiltPageID,
                    pageParams
                )
            )
        }
    }

    override fun onContentInflated(view: View) {
        // Bind the layout, failing with the name of the first required view that is missing
        var missingId = R.id.rv
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
        if (recyclerView != null) {
            missingId = R.id.stubBottomSticky
            if (ViewBindings.findChildViewById<ViewStub>(view, R.id.stubBottomSticky) != null) {
                missingId = R.id.stubTreasure
                if (ViewBindings.findChildViewById<ViewStub>(view, R.id.stubTreasure) != null) {
                    // The stubs are only checked for presence; the binding keeps just the root and
                    // the recycler.
                    binding = ConstraintRecyclerBinding(view as ConstraintLayout, recyclerView)

                    quiltAdapter = AdapterFactory.createQuiltAdapter(quiltViewModel)

                    binding.recycler.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        adapter = quiltAdapter
                    }

                    // Clearing first means that re-inflating the content does not leave earlier
                    // subscriptions running beside the new ones.
                    disposables.clear()
                    disposables += quiltViewModel.observeAction().subscribe {
                        listener?.handleAction(it, null)
                    }

                    disposables += quiltViewModel.observeCode().subscribe {
                        // Each emitted value is a vertical offset in pixels, scrolled over 200 ms
                        // with easing.
                        binding.recycler.smoothScrollBy(0, it, AccelerateDecelerateInterpolator(), 200)
                    }

                    observeBackState()
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun <T> renderState(state: T) {
        // Any state other than PageLoaded is ignored.
        when (state) {
            is BaseQuiltViewModel.PageState.PageLoaded -> {
                state.page.pageWidgets.forEach {
                    when (it) {
                        //The Grid Section only sets the toolbar title
                        is GridSection -> {
                            val title = it.header?.title ?: ""
                            bBinding.toolbar.titleText.text = title
                        }
                        else -> it.bind(requireView(), listener, null)
                    }
                }
                // The recycler shows widgetList, which is kept separate from the pageWidgets bound
                // above.
                quiltAdapter.setData(state.page.widgetList)
                ClevertapUtils.trackQuiltPage(state.page)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an ActionHandler leaves listener null instead of failing.
        listener = context as? ActionHandler
    }

    override fun onDestroyView() {
        // Disposing here stops the scroll subscription from reaching the recycler of a destroyed
        // view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Refreshes the page when a fragment result is posted under the refresh key.
     */
    private fun observeBackState() {
        // This fragment is the lifecycle owner, so results arrive only while it is started. The
        // result key and bundle are not read, and registering again for the same key replaces the
        // earlier listener.
        parentFragmentManager.setFragmentResultListener(
            "x-refresh-page",
            this
        ) { _, _ ->
            onRefresh()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
