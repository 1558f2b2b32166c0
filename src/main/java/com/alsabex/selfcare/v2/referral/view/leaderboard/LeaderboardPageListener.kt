/*
 * Keeps the tab indicator in step with the pager and scrolls the screen back to the top when a
 * page is selected.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.viewpager.widget.ViewPager

class LeaderboardPageListener(private val fragment: LeaderboardFragment, private val pageSize: Int) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    // Moves the indicator under the tabs while the pager scrolls
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val width =  fragment.binding.segmentedTabLayout.getWidth() / pageSize
        // For example, a 900 px tab layout with 3 pages gives a width of 300, so position 1 at
        // offset 0.5 places the indicator at 466.
        fragment.binding.ivIndicator.setX((position + positionOffset) * width + 16)
    }

    override fun onPageSelected(position: Int) {
        fragment.binding.scrollView.scrollTo(0, 0)
    }

}
