/*
 * Lists the shop pages, each pairing a fragment constructor reference with a tab title string
 * resource that defaults to R.string.tab_phone. createFragment invokes the reference, so every
 * call builds a new fragment.
 */
package com.alsabex.selfcare.v2.shop.view

import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.wfh.WfhFragment

internal enum class ShopPageHolder(private val quiltFragment: () -> BaseFragment, @StringRes private val tabTitleId: Int = R.string.tab_phone) {
    PAGE1(::ShopPhoneFragment),
    /** The roaming passes (deep link shop/telco). */
    TELCO(::TelcoShopFragment, R.string.dashboard_tab_roaming),
    /** The work-from-home products (deep link wfh-special). */
    WFH(::WfhFragment, R.string.tab_wfh);

    @StringRes private val titleId: Int

    internal val titleResId: Int

    init {
        titleId = tabTitleId
        titleResId = tabTitleId
    }

    internal fun createFragment(): BaseFragment {
        return quiltFragment()
    }
}
