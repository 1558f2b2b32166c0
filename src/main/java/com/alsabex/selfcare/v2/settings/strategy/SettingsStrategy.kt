package com.alsabex.selfcare.v2.settings.strategy

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** How the settings list is drawn: the legacy about-list or the quilt sections. */
interface SettingsStrategy<T> {
    fun setupAdapter(rv: RecyclerView)

    fun refreshData()

    fun updateData(data: T, rv: RecyclerView, swipeRefreshLayout: SwipeRefreshLayout)
}
