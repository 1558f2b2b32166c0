/*
 * Runs one of several screen-specific click actions, chosen by the integer caseId fixed at
 * construction, with target cast to the type that case expects. Each caller must pair a caseId
 * with a matching target, because the cast happens only at click time and a mismatch throws
 * ClassCastException then. Cases 0 to 10 each name their own target type, and every other id,
 * negatives included, falls through to the PaymentMethodsAdapter branch. The file-level
 * suppression lets these handlers reach members that the compiler would otherwise hide from this
 * package.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alsabex.fbrc.OptInRC
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.contacts.adapter.ContactsBroadcastAdapter
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.QPurchaseDialog
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.stripe.android.view.PaymentMethodsAdapter

/**
 * Click listener shared by several screens; [caseId] selects which handler runs on [target].
 */
class DialogActionClickListener(val caseId: Int, val target: Any) : View.OnClickListener {
    /**
     * The clicked view is used only by case 7. Every other case acts on the target's view model,
     * adapter or fragment, and nothing is returned.
     */
    override fun onClick(view: View?) {
        when (caseId) {
            // Case 0 logs the confirm click before asking the shop view model to opt in. The promo
            // id comes from remote config, and the cast throws if that value is null or is not an
            // OptInRC.
            0 -> (target as OptInDialog).apply {
                logClick(R.string.opt_in_confirm_click)
                shopViewModel.optIn((remoteConfig.value as OptInRC).optInDialog.promoId)
            }
            // Case 1 only raises the isUpdating flag, so any reload has to happen in whatever
            // observes it.
            1 -> (target as BillsTimelineAdapter).viewModel.isUpdating.value = true
            // Case 2 routes the tap through performClick on the row's checkbox, so the checkbox
            // toggles and its own listener runs as if it had been tapped directly.
            2 -> {
                (target as ContactsBroadcastAdapter.ContactViewHolder).selectCheckBox.performClick()
            }
            3 -> (target as DiscountAddonDialogFragment).viewModel.onPurchase()
            4 -> (target as NetworkDiagnosisFragment).viewModel.apply {
                // The message is emitted before the title, so subscribers to both subjects receive
                // them in that order.
                messageResId.onNext(R.string.network_diagnosis_to_manual_diagnosis)
                titleResId.onNext(2058)
            }
            5 -> (target as MarketingSettingsFragment).viewModel.saveSettings()
            6 -> {
                (target as QPurchaseDialog).apply {
                    dismiss()
                    // The dialog is dismissed first and the close is tracked afterwards. A null
                    // variant id is sent as an empty string so the event still fires, with the
                    // enum constant's name as the identifier.
                    shopInstrumentation.getBoostAnalytics().trackProductClose(selectedVariant.id ?: "", ViewIdentifierType.boost.name)
                }
            }
            // Case 7 takes a lambda. Because the cast checks only that the target is a
            // one-argument function, a lambda expecting some other parameter type fails only when
            // it runs.
            7 -> {
                (target as (View?) -> Unit).invoke(view)
            }
            8 -> {
                (target as SphereCardOrderFragmentV2).apply {
                    // The status is set to ordering before the parent is notified, and it stays
                    // set even for order types other than generic and delivery, which notify
                    // nobody.
                    viewModel.actionStatus = SphereCardOrderViewModelV2.ActionStatus.ordering
                    when (viewModel.orderType) {
                        SphereCardOrderFragmentV2.OrderType.generic -> {
                            // The request code is the hash code of the companion object, so the
                            // parent must compare against that same value. If there is no parent
                            // fragment, nothing is delivered.
                            parentFragment?.onActivityResult(SphereCardOrderFragmentV2.Companion.hashCode(), Activity.RESULT_OK, null)
                        }
                        SphereCardOrderFragmentV2.OrderType.delivery -> {
                            parentFragment?.onActivityResult(
                                SphereCardOrderFragmentV2.Companion.hashCode(),
                                Activity.RESULT_OK,
                                Intent().apply {
                                    // A fee counts only when deliveryReasonLive holds a non-empty
                                    // value: null gives false, an empty value gives false, and any
                                    // non-empty value gives true.
                                    val hasDeliveryFee = viewModel.deliveryReasonLive.value?.isEmpty()?.not() ?: false
                                    if (hasDeliveryFee) {
                                        // The amount extra is added only when there is a fee. A
                                        // null currency still puts a null amount extra.
                                        putExtra("amount", viewModel.currency?.format(false))
                                    }
                                    // The order id is attached on every delivery result, with or
                                    // without a fee.
                                    putExtra("order_id", viewModel.orderId)
                                }
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            9 -> (target as SphereActivatePassportFragment).apply {
                viewModel.requestRefresh(false)
                injectedService.value.trackAction()
            }
            10 -> (target as RebuyStatusFragment).apply {
                // Unlike case 8, requireParentFragment throws IllegalStateException when there is
                // no parent. The result code here is 4, not RESULT_OK.
                requireParentFragment().onActivityResult(RebuyStatusFragment.Companion.hashCode(), 4, null)
            }
            else -> (target as PaymentMethodsAdapter).let { adapter ->
                (adapter.addPaymentMethodArgs as androidx.lifecycle.MutableLiveData).value = adapter.addCardArgs
            }
        }
    }
}
