package com.alsabex.selfcare.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshListener(@JvmField val fragment: MVVMBaseFragmentV2) : SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each pull-to-refresh repeats the view model's last action, with the swipe spinner as its
     * loading indicator.
     */
    override fun onRefresh() {
        this.fragment.getViewModel().executeAction(null, true)
    }
}
