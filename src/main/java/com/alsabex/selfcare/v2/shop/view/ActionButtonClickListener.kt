/*
 * Handles a tap on an entertainer action button by logging the shop code, the button's text and
 * the item's localized name with the fragment's tracker, then passing the button's action to the
 * fragment's listener.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.Button
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class ActionButtonClickListener(private val button: Button, private val item: Item, private val action: EntertainerResponse.ActionButton, private val fragment: BaseEntertainerFragment) : View.OnClickListener{

    override fun onClick(view: View?) {
        fragment.tracker.trackPopupButtonClick(
            shopCode =  fragment.code,
            category = Item.ShopOffers.getLocalizedText(fragment.requireContext()),
            value = button.text.toString(),
            item = item.getLocalizedText(fragment.requireContext())
        )
        // No extra data goes with the action, and nothing is handled if the fragment has no
        // listener set.
        fragment.listener?.handleAction(action.action, null)
    }

}
