package com.alsabex.selfcare.v2.quiltV2.view

import com.alsabex.selfcare.util.toHtmlSpanned
import com.google.android.material.tabs.TabLayout

class DashboardTabListener(val pagerFragment: DashboardPagerFragment): TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Reselecting keeps the current label as it is.
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Unselecting re-parses the current label text as HTML, dropping the bold.
        tab.run { text = text.toString().toHtmlSpanned() }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if ( tab.position == 1)
            // Only the tab at position 1 triggers onShow.
            pagerFragment.abTestManager.onShow()
        tab.text = "<b>${tab.text}</b>".toHtmlSpanned()
    }
}
