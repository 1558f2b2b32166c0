package com.alsabex.selfcare.v2.quiltV2.view

import com.alsabex.selfcare.util.toHtmlSpanned
import com.google.android.material.tabs.TabLayout

class DashboardTabListener(val pagerFragment: DashboardPagerFragment): TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Throws if tab is null. Reselecting re-parses the current label text as HTML.
        tab!!.run { text = text.toString().toHtmlSpanned() }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        if ( tab.position == 1)
            // Only the tab at position 1 triggers onShow.
            pagerFragment.abTestManager.onShow()
        tab.text = "<b>${tab.text}</b>".toHtmlSpanned()
    }
}
