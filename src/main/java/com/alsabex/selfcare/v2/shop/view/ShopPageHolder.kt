package com.alsabex.selfcare.v2.shop.view

import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment

internal enum class ShopPageHolder(private val quiltFragment: () -> BaseFragment) {
    PAGE1(::ShopPhoneFragment);

    @StringRes private val titleId: Int

    internal val titleResId: Int

    init {
        titleId = R.string.tab_phone
        titleResId = R.string.tab_phone
    }

    internal fun createFragment(): BaseFragment {
        return quiltFragment()
    }
}
