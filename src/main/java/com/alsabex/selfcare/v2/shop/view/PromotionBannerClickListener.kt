/*
 * Click handler for a promotion banner that passes the banner's action, which may be null, to the
 * host activity, then clears the fragment's share helper.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.api.model.common.IActionTypeController
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner

class PromotionBannerClickListener(private val fragment: PromotionDialogFragment, private val banner: PromotionBanner): View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as IActionTypeController).handleAction(banner.actionButton?.action, null)
        fragment.shareHelper.value.onClear()
    }
}
