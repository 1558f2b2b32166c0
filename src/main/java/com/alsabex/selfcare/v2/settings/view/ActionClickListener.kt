/*
 * Turns a click into one of two actions, chosen by kind, with the target, data and extra arguments
 * cast to whatever that action needs. Kind 0 is the roaming popup row: it may post a
 * ShowRoamingPopup event to the settings view model. Any other kind is the purchase dialog's buy
 * button: it starts the purchase, locks the dialog, shows loading on the button and records a
 * buy-click event.
 */
package com.alsabex.selfcare.v2.settings.view

import android.content.Context
import android.view.View
import app.settings.items.RoamingPopUp as RoamingPopupRow
import com.alsabex.api.model.account.PaymentType
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.QPurchaseDialog

/**
 * The caller must pass arguments of the types this kind expects, because each branch casts them
 * and throws ClassCastException on a mismatch.
 */
class ActionClickListener(val kind : Int, val target : Any, val data : Any, val extra : Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val settingModel = target as SettingsViewModel
                val item = data as RoamingPopupRow
                val adapter = extra as RoamingAdapter
                val popupItem = item.roamingPopupItem
                // The event fires only when the row has a popup item and that item's title differs
                // from the adapter's sourceTag.
                if (popupItem?.title != adapter.sourceTag && popupItem != null)
                    settingModel.uiEvents.onNext(SettingsViewModel.UiEvent.ShowRoamingPopup(popupItem))
            }
            else ->             // Handle the buy click
            {
                val dialog = target as QPurchaseDialog
                val textView = data as LoadingTextView
                val context = extra as Context
                // The selected date reaches buyProducts as epoch milliseconds in string form.
                val timeInMillis = dialog.selectedDate.timeInMillis

                // If the dialog has no selected variant, or the variant has no id, no purchase
                // call is made, but the dialog is still locked and the button still shows loading.
                dialog.selectedVariant?.let { variant ->
                    variant.id?.let { productId ->
                        if (variant.productType == "addon") {
                            dialog.viewModel.buyAddon(productId, PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value)
                        } else {
                            dialog.viewModel.buyProducts(productId, timeInMillis.toString(), PaymentType.postponed.name)
                        }
                    }
                }
                dialog.setCancelable(false)
                textView.setLoading(context, true)
                // The click is tracked under the boost identifier type, after the purchase call
                // has been made.
                dialog.shopInstrumentation.getBoostAnalytics().trackBoostBuyClick(
                        dialog.selectedVariant!!.id ?: "",
                        ViewIdentifierType.boost.name,
                        null)
            }
        }
    }
}
