/*
 * Pairs a shop tab's fragment with its title string resource.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.ui.fragment.BaseFragment

internal data class PageDataHolder(val fragment: BaseFragment, val titleResId: Int)
