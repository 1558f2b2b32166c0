/*
 * Another integer-driven LiveData observer; each case casts its untyped target and value. In case
 * 0 a ChatHelpFragment receives a screen code. Code 2056 opens a dialog offering to resume or
 * start a new chat; any other code opens that screen with the resume bundle. Case 1 toggles a
 * discount dialog's button. Case 2 updates a network diagnosis completion view. Any other number
 * records a payment option result and closes the PaymentOptionsActivity sheet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.help

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity

// ORDINAL selects which observer body runs for the given target.
class MultiCaseObserver(private val ORDINAL: Int, private val target: Any): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(ORDINAL) {
        0 -> {target as ChatHelpFragment
            value as Int
            when(value){
                // Code 2056 does not navigate directly. The choice is left to the two dialog
                // listeners assigned below.
                2056 -> {
                    val dialogData = CustomDialog.CustomDialogData().apply {
                        title = target.getString(R.string.resume_chat_title)
                        // The stored first name fills the message format, so the dialog addresses
                        // the user by name.
                        message = target.getString(
                            R.string.chat_dialog_message,
                            target.securePreferences.firstName
                        )
                        primaryButtonText = target.getString(R.string.continue_)
                        secondaryButtonText = target.getString(R.string.start_new_chat)
                        // The secondary listener clears the saved chat time and resume bundle. The
                        // primary one opens screen 2001 with that bundle.
                        secondaryCallback = StartNewChatListener(target)
                        primaryCallback = ContinueChatListener(target)
                        cancelable = true
                    }
                    dialogData.show(target.context)
                }
                else -> target.mapFragmentFactory?.createFragmentWithArgs(value, false, target.viewModel.resumeBundle)
            }
        }
        1 -> {target as DiscountAddonDialogFragment
            value as DiscountAddon?

            value?.let {
                // An enabled addon hides the button but keeps its space (INVISIBLE); a disabled
                // one shows it.
                if (it.enabled){
                    target.tvBtn.visibility = View.INVISIBLE

                }else{
                    target.tvBtn.visibility = View.VISIBLE

                }

            }
        }

       2 -> {
           target as NetworkDiagnosisFragment
           value as ReportNetworkIssuesViewModel.DiagnosisStep?
           with(target.completionViewBinding)
           {
               // The icons are hidden only for Idle. Any other step, null included, falls to else
               // and shows them.
               networkCompletionIcons.visibility = when (value) {
                   is ReportNetworkIssuesViewModel.DiagnosisStep.Idle -> View.GONE
                   else -> View.VISIBLE
               }
               // Alert shows the awesome icon and text with the awesome label on the next button.
               // Every other step, null included, uses the exit label.
               if (value is ReportNetworkIssuesViewModel.DiagnosisStep.Alert) {
                   awesomeIcon.visibility = View.VISIBLE
                   awesomeText.visibility = View.VISIBLE
                   networkCompletionNext.text = target.getString(R.string.network_diagnosis_completion_awesome)
               } else {
                   awesomeIcon.visibility = View.GONE
                   awesomeText.visibility = View.GONE
                   networkCompletionNext.text = target.getString(R.string.network_diagnosis_completion_exit)
               }
           }
       }
        else -> {target as PaymentOptionsActivity
            value as PaymentOptionResult?
            // The sheet's closeSheet: record the result, then hide the sheet (finishing once hidden).
            target.setActivityResult(value as PaymentOptionResult)
            // An already hidden sheet finishes at once. Otherwise this only requests STATE_HIDDEN
            // and does not call finish itself.
            if (target.bottomSheetBehavior.state == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN) target.finish()
            else target.bottomSheetBehavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
        }
    }
    }
}
