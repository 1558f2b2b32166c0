package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentEmptyStateBinding
import app.viewmodel2.EventViewModel
import binding.EmptyStateBinding
import com.alsabex.quilt.repo.QuiltRefreshAdapter
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.ui.activity.SplashDialogClickDispatcher

/**
 * A screen whose content sits under a toolbar in a pull-to-refresh frame, with an empty-state
 * panel for errors. The subclass names its content layout and its view model, loads its data in
 * onRefresh and renders each state; the view model's events drive the spinner and the panel
 * through EmptyStateEventHandler.
 */
abstract class EmptyStateFragment : Fragment() {

    abstract val layoutId: Int

    abstract val viewModel: EventViewModel<*>

    lateinit var bBinding: FragmentEmptyStateBinding

    /** Set by EmptyStateInflateListener when the empty-state stub inflates. */
    lateinit var emptyStateBinding: EmptyStateBinding

    val errorBinding: EmptyStateBinding
        get() = emptyStateBinding

    open fun loadArguments() {}

    abstract fun onRefresh()

    /** Receives the content layout as soon as its stub inflates. */
    open fun onContentInflated(view: View) {}

    open fun <T> renderState(state: T) {}

    fun <T> handleData(data: T) = renderState(data)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bBinding = FragmentEmptyStateBinding.inflate(inflater, container, false)
        bBinding.stubContent.layoutResource = layoutId
        bBinding.stubContent.setOnInflateListener(ContentInflateListener(this))
        bBinding.stubContent.inflate()
        bBinding.stubEmptyState.setOnInflateListener(EmptyStateInflateListener(this))
        bBinding.stubEmptyState.inflate()
        // The panel shows only for an error event.
        emptyStateBinding.flBaseError.visibility = View.GONE
        emptyStateBinding.btnRefresh.setOnClickListener(SplashDialogClickDispatcher(2, this))
        bBinding.swipeRefresh.setOnRefreshListener(QuiltRefreshAdapter(0, this))
        bBinding.toolbar.rootView.setNavigationOnClickListener(FaqClickListener(4, this))
        return bBinding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        val handler = EmptyStateEventHandler(this)
        viewModel.events.observe(viewLifecycleOwner) { handler(it) }
        onRefresh()
    }
}
