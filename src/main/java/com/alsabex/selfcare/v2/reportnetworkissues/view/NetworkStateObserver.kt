/*
 * A single LiveData observer whose type code decides both how target is cast and how each value is
 * handled. Code 0 sets the diagnosis completion title and code 1 shows a speed value. Code 2
 * returns a Google Pay result from its activity, code 3 forwards a processing flag to a payment
 * form fragment, and any other code toggles a progress bar. The file-level suppression allows
 * references to internal Stripe members such as callPrivate. A target or value of the wrong type
 * throws at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.text.method.LinkMovementMethod
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.SpanUtils
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.stripe.android.callPrivate
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity
import com.stripe.android.paymentsheet.BaseAddPaymentMethodFragment
import com.stripe.android.paymentsheet.paymentdatacollection.ComposeFormDataCollectionFragment
import com.stripe.android.view.PaymentMethodsActivity

// Observer shared by several screens; [type] selects which screen the change is for.
class NetworkStateObserver(val type: Int, val target: Any) : Observer<Any> {

    override fun onChanged(t: Any?) {

        when(type) {

            // The value must be a DiagnosisStep. Complete gets the error title with a clickable
            // support link, and every other step gets the plain success title.
            0 -> {

                (target as NetworkDiagnosisFragment).let { fragment ->

                    (t as ReportNetworkIssuesViewModel.DiagnosisStep).let {

                        // LinkMovementMethod is set so that the SupportLinkSpan inside the
                        // spannable receives taps.
                        fragment.completionViewBinding.completionTitle.movementMethod = LinkMovementMethod.getInstance()

                        fragment.completionViewBinding.completionTitle.text =

                            if (it is ReportNetworkIssuesViewModel.DiagnosisStep.Complete)

                                SpanUtils.buildClickableSpannable(

                                    fragment.completionViewBinding.completionTitle.context,

                                    R.string.network_diagnosis_completion_title_error,

                                    R.string.network_diagnosis_completion_title_link,

                                    SupportLinkSpan(fragment)

                                )

                            else fragment.getString(R.string.network_diagnosis_completion_title_success)

                    }
                }
            }

            // Here target must be a ReportDiagnosisFragment, not the NetworkDiagnosisFragment used
            // by case 0. A null Long shows a dash, while 42 shows as 42.
            1 -> {

                (target as ReportDiagnosisFragment).let { fragment ->

                    (t as Long?).let {

                        fragment.speedTestViewBinding.speedValueText.text =

                            it?.toString() ?: "-"

                    }
                }
            }

            // A null result does nothing. Otherwise the result's bundle becomes the intent extras,
            // and the activity finishes with RESULT_OK whatever the result holds.
            2 -> (t as GooglePayLauncherResult?)?.let { result ->
                (target as StripeGooglePayActivity).apply {
                    setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras(result.toBundle()))
                    finish()
                }
            }

            // Reads the fragment through the private getFragment call; if it is not a
            // ComposeFormDataCollectionFragment, the flag is dropped.
            3 -> (callPrivate(BaseAddPaymentMethodFragment::class.java, target as BaseAddPaymentMethodFragment, "getFragment") as? ComposeFormDataCollectionFragment)
                ?.setProcessing(t as Boolean)

            else -> { (target as PaymentMethodsActivity).findViewById<android.view.View>(com.stripe.android.R.id.progress_bar).visibility = if (t as Boolean) android.view.View.VISIBLE else android.view.View.GONE }

        }
    }
}
