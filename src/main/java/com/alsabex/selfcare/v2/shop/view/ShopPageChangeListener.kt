/*
 * Reports each selected shop tab to tracking by its title, and ignores scroll callbacks.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.viewpager.widget.ViewPager

class ShopPageChangeListener(private val fragment: ShopFragment): ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val adapter = fragment.pagerAdapter ?: return
        // Nothing is tracked while the fragment has no adapter, and a null title is sent as the
        // text null.
        fragment.deviceHelper.value.trackShopNavClick(adapter.getPageTitle(position).toString())
    }

}
