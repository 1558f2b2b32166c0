/*
 * Shows UiEvent.QuiltLoaded's widget list through an adapter from
 * AdapterFactory.createQuiltAdapter, with no dividers, diffing or animation.
 */
package com.alsabex.selfcare.v2.settings.strategy

import adapter.DelegateAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.util.clearItemDecorations
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import app.support.AdapterFactory

class ListRenderStrategy(private val viewModel: SettingsViewModel) : SettingsStrategy<SettingsViewModel.UiEvent> {

    private val adapter = AdapterFactory.createQuiltAdapter(viewModel)

    override fun setupAdapter(rv: RecyclerView) {
        // If the RecyclerView already holds any DelegateAdapter, it is kept and this strategy's
        // adapter is not installed. Otherwise, decorations such as the legacy dividers are cleared
        // first.
        if (rv.adapter !is DelegateAdapter) {
            rv.clearItemDecorations()
            rv.adapter = adapter
        }
    }

    override fun refreshData() {
        viewModel.onRefreshData()
    }

    override fun updateData(data: SettingsViewModel.UiEvent,
                            rv: RecyclerView,
                            swipeRefreshLayout: SwipeRefreshLayout) {
        val quiltLoaded = data as SettingsViewModel.UiEvent.QuiltLoaded
        // The list is replaced at once, and the spinner stops right after, with no diff step.
        adapter.setData(quiltLoaded.quiltResponse.widgetList)
        swipeRefreshLayout.isRefreshing = false
    }
}
