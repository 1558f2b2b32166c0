package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshListener(@JvmField val fragment: MVVMBaseFragmentV2) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each pull-to-refresh asks the view model to refresh, passing true.
     */
    override fun onRefresh() {
        this.fragment.viewModel.requestRefresh(true)
    }
}
