/*
 * Handles swipe-to-refresh for two screens, chosen by kind. Kind 0 asks the NotificationFragment's
 * view model to sync notifications; any other kind calls DashboardPagerFragment.onRefresh. The
 * fragment's cast must match kind.
 */
package com.alsabex.selfcare.ui.notification

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment

class RefreshListener(private val fragment: BaseFragment, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when(kind) {
            0 -> (fragment as NotificationFragment).viewModel.syncNotifications()
            else -> (fragment as DashboardPagerFragment).onRefresh()
        }
    }
}
