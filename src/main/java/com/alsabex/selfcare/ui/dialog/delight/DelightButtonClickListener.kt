/*
 * Routes a button click to one of several screen-specific actions. onClick switches on actionType,
 * casts receiver to the type that branch expects and calls into it inside apply or let, so one
 * listener class serves dialogs, fragments and the payment sheet activity. actionType and receiver
 * are fixed at construction and must agree, since a receiver of another type makes the cast throw
 * ClassCastException. Any actionType outside 0 to 8 falls to the PaymentSheetActivity branch. The
 * file-wide suppression lets these branches compile against members the compiler would otherwise
 * report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.dialog.delight

import android.os.Bundle
import android.view.View
import biometric.BiometricPromptInfoFactory
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.OTPFragmentV2
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupStatusFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseFragment
import app.notification2.ForegroundNotificationDialog
import com.stripe.android.paymentsheet.PaymentSheetActivity

// Click handler shared by several screens: actionType picks the screen, receiver is its instance.
class DelightButtonClickListener(
    val actionType: Int,
    val receiver: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                (receiver as DelightRatingDialog).apply {
                    rateOnMarket()
                }
            }
            1 -> {
                (receiver as MVVMBaseFragmentV2).apply {
                    getViewModel().executeAction()
                }
            }
            2 -> {
                (receiver as OTPFragmentV2).apply {
                    // Sends ActionSubmitted to the login flow view model before the fragment's own
                    // onActionSubmitted hook runs.
                    loginFlowViewModel().executeAction(LoginFlowViewModel.UiEvent.ActionSubmitted)
                    onActionSubmitted()
                }
            }
            3 -> {
                (receiver as ForegroundNotificationDialog).apply {
                    // Does nothing when the dialog reference is null.
                    dialog?.dismiss()
                }
            }
            4 -> {
                (receiver as NetworkDiagnosisFragment).apply {
                    viewModel.apply {
                        // The message resource is pushed before the title value, so subscribers to
                        // both streams receive the message first.
                        messageResId.onNext(R.string.network_diagnosis_boost_now_instrument)
                        titleResId.onNext(1001)
                    }
                }
            }
            5 -> {
                (receiver as SphereDashboardFragment).apply {
                    val data = Bundle().apply {
                        // order_id is stored as null when the dashboard has no value or no order.
                        putString("order_id", viewModel.dashboard.value?.order?.orderId)
                        // The order type travels as an enum ordinal, so the reader must map it
                        // back using the same enum order.
                        putInt("order_type_code", SphereCardOrderFragmentV2.OrderType.REDELIVERY.ordinal)
                    }
                    // If mapFragmentFactory is null or returns null, nothing is created and no
                    // target is set; otherwise the new fragment reports back to parentFragment
                    // with request code 400.
                    mapFragmentFactory?.createFragmentWithArgs(12017, false, data)?.setTargetFragment(parentFragment, 400)
                }
            }
            6 -> {
                (receiver as SphereTopupStatusFragment).apply {
                    activity?.onBackPressed()
                }
            }
            7 -> {
                (receiver as SphereEmailConfirmationFragment).apply {
                    viewModel.resendEmail()
                }
            }
            8 -> {
                (receiver as SpherePinBaseFragment).apply {
                    // Prompt info needs a context, so authentication starts only when both a
                    // context and a biometricPrompt exist.
                    context?.let {
                        biometricPrompt?.authenticate(BiometricPromptInfoFactory.create(it))
                    }
                }
            }
            else -> (receiver as PaymentSheetActivity).let { activity ->
                activity.clearErrorMessages()
                // Old error messages are cleared before checkout starts, with the bottom buy
                // button as the checkout identifier.
                activity.viewModel.checkout(com.stripe.android.paymentsheet.PaymentSheetViewModel.CheckoutIdentifier.SheetBottomBuy)
            }
        }
    }
}
