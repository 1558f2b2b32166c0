/*
 * Holds the active strategy and the views it draws into. Assign rvData, srlRefresh and a strategy
 * before calling render.
 */
package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel

class SettingsRenderer {
    internal lateinit var strategy: SettingsStrategy<SettingsViewModel.UiEvent>
    lateinit var rvData: RecyclerView
    lateinit var srlRefresh: SwipeRefreshLayout

    public fun setStrategy(strategy: SettingsStrategy<SettingsViewModel.UiEvent>) {
        this.strategy = strategy
    }

    fun render(data: SettingsViewModel.UiEvent) {
        // Only the strategy is checked here. If rvData or srlRefresh is unset, Kotlin throws
        // UninitializedPropertyAccessException instead.
        if (!::strategy.isInitialized)
            throw IllegalStateException("call setStrategy() before render!")
        strategy.apply {
            // The adapter is installed before data arrives, so a strategy swap takes effect on the
            // first render.
            setupAdapter(rvData)
            updateData(data, rvData, srlRefresh)
        }
    }

}
