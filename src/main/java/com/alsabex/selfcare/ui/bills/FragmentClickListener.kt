/*
 * Dispatches a click by action id to one of several unrelated targets, casting the stored target
 * to the type each id expects. Any id outside 0 to 6 treats the target as a Stripe
 * PaymentSheetAddPaymentMethodFragment. Branches set view model state, dismiss a dialog, push a
 * fragment, open a bottom sheet or report a result upward through onActivityResult. Results sent
 * to a parent use the hash code of the sender's companion object as the request code, so the
 * receiving parent has to compare against that same value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.bills

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.datastore.preferences.protobuf.DialogAndCacheHelpers
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.dialogs.PlanAddonDialog
import com.alsabex.selfcare.v2.faq.view.ContactUsFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyOrderDetailsFragment
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment

/**
 * A mismatched actionId and target pair fails with ClassCastException only when the view is
 * clicked.
 */
class FragmentClickListener(@JvmField val actionId: Int, @JvmField val target: Any) : View.OnClickListener {
    @Suppress("DEPRECATION")
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                (target as BillsTimelineAdapter).viewModel.isUpdating.value = true
                Unit
            }
            1 -> {
                (target as ConsentWebviewFragment).onCloseClicked()
                Unit
            }
            2 -> {
                (target as PlanAddonDialog).dismiss()
                Unit
            }
            3 -> {
                val sectionsFragment = target as SectionsFragment
                
                val contactUsFragment = ContactUsFragment()
                contactUsFragment.arguments = null
                
                // The transaction is skipped when the fragment has no activity.
                // commitAllowingStateLoss lets it run even after state has been saved, but the
                // change may then not survive state restoration.
                sectionsFragment.activity?.supportFragmentManager?.let { fragmentManager ->
                    val beginTransaction = fragmentManager.beginTransaction()
                    beginTransaction.replace(R.id.help_root_container, contactUsFragment, "ContactUsFragment")
                    // Adding the transaction to the back stack makes Back return to the sections
                    // screen instead of leaving the help container.
                    beginTransaction.addToBackStack("ContactUsFragment")
                    beginTransaction.commitAllowingStateLoss()
                }
                Unit
            }
            4 -> {
                val sphereCardOrderFragmentV2 = target as SphereCardOrderFragmentV2
                
                // The bottom sheet opens only once slots have loaded. The slots are copied into an
                // ArrayList because putParcelableArrayList takes that type. The card order
                // fragment is registered as the sheet's target with request code 1.
                sphereCardOrderFragmentV2.viewModel.slots.value?.let {
                    val sphereDeliverySlotBottomSheet = SphereDeliverySlotBottomSheet()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("items", ArrayList(it))
                    sphereDeliverySlotBottomSheet.arguments = bundle
                    sphereDeliverySlotBottomSheet.setTargetFragment(sphereCardOrderFragmentV2, 1)
                    DialogAndCacheHelpers.showDialog(
                        sphereCardOrderFragmentV2,
                        sphereDeliverySlotBottomSheet,
                        "SphereDeliverySlotBottomSheet"
                    )
                }
                Unit
            }
            5 -> {
                val sphereOrderConfirmationFragment = target as SphereOrderConfirmationFragment
                val intent = Intent()
                
                val arguments = sphereOrderConfirmationFragment.arguments
                if (arguments != null) {
                    // tutorial_cards is copied across only when both the arguments and the list
                    // exist; otherwise the parent receives an intent with no extras.
                    val cards = arguments.getParcelableArrayList<Parcelable>("tutorial_cards")
                    if (cards != null) {
                        intent.putExtra("tutorial_cards", cards)
                    }
                }
                val parentFragment = sphereOrderConfirmationFragment.parentFragment
                if (parentFragment != null) {
                    parentFragment.onActivityResult(
                        SphereOrderConfirmationFragment.Companion.hashCode(),
                        Activity.RESULT_OK,
                        intent
                    )
                }

                // The confirm click is tracked even when there is no parent fragment to notify.
                sphereOrderConfirmationFragment.analyticsTracker.value.trackConfirmOrderClick()
                Unit
            }
            6 -> {
                val fragment = target as RebuyOrderDetailsFragment
                val parent = fragment.parentFragment
                // A missing parent throws IllegalStateException before any result is sent. The
                // confirmation branch above instead skips the callback silently.
                if (parent == null) {
                    throw IllegalStateException("Expecting a parent, found none".toString())
                }
                fragment.requireParentFragment().onActivityResult(
                    RebuyOrderDetailsFragment.Companion.hashCode(),
                    Activity.RESULT_OK,
                    null
                )
                Unit
            }
            else -> {
                (target as PaymentSheetAddPaymentMethodFragment).sheetViewModel.let { viewModel ->
                    viewModel.lastSelectedPaymentMethod = viewModel.selection.value
                    viewModel.updateSelection(com.stripe.android.paymentsheet.model.PaymentSelection.GooglePay)
                }
                Unit
            }
        }
    }
}
