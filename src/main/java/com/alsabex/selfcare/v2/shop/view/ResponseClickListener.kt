/*
 * Handles a tap on the fragment's generic button by tracking it as the primary button with the
 * button's current text, then passing the response's result and its action to the fragment.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class ResponseClickListener(private val fragment: BaseEntertainerFragment, private val response: EntertainerResponse) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.tracker.trackPopupButtonClick(
            shopCode =  fragment.code,
            category = Item.ShopOffers.getLocalizedText(fragment.requireContext()),
            value = fragment.btnGeneric.text.toString(),
            item = Item.ButtonPrimary.getLocalizedText(fragment.requireContext())
        )
        // Both arguments are null when the response has no result, and the action is null when the
        // result has no action button.
        fragment.onActionClicked(response.result?.actionButton?.action, response.result)
    }

}
