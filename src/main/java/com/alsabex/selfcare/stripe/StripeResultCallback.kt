/*
 * Handles the outcome of a Stripe setup intent by acting directly on StripeCardSetUpFragment. When
 * the intent succeeded, it reports the card's last four digits and brand name, sends RESULT_OK to
 * the target fragment and pops two back stack entries. The RequiresPaymentMethod status pushes a
 * generic error into errorSubject. Any other status only hides the progress indicator, and a
 * failed call shows an error dialog.
 */
package com.alsabex.selfcare.stripe

import android.app.Activity
import android.view.View
import com.alsabex.selfcare.au.R
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import app.dialog.SphereMessageDialog as SphereDialogFragment

class StripeResultCallback(private val fragment: StripeCardSetUpFragment) :
    ApiResultCallback<SetupIntentResult> {

    override fun onSuccess(result: SetupIntentResult) {
        with(fragment) {
            getViewModel().progressVisibility.set(View.GONE)
            val setupIntent = result.intent
            val status = setupIntent.status
            val paymentMethod = setupIntent.paymentMethod
            when {
                status === StripeIntent.Status.Succeeded -> {
                    listener?.onCardUpdated(paymentMethod?.card?.last4, paymentMethod?.card?.brand?.name)

                    // Screen changes run only while the fragment is still attached and has a view,
                    // because the result can arrive after the user has left.
                    if (isAdded && activity != null && view != null && !isRemoving) {
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                        // Each call queues one pop, so this screen and the entry beneath it are
                        // both removed.
                        activity?.supportFragmentManager?.popBackStack()
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }

                status === StripeIntent.Status.RequiresPaymentMethod -> {
                    if (isAdded && activity != null) {
                        getViewModel().errorSubject.onNext(Exception(getString(R.string.network_speed_test_unknown_error)))
                    }
                }
            }
        }
    }

    override fun onError(e: Exception) {
        with(fragment) {
            if (isAdded && activity != null && fragmentManager != null) {
                getViewModel().progressVisibility.set(View.GONE)
                SphereDialogFragment.Builder.create {
                    title = getString(R.string.error)
                    message = e.localizedMessage
                    positiveLabel = getString(R.string.ok)
                }.also { dialogFragment ->
                    dialogFragment.show(parentFragmentManager, "SphereDialogFragment")
                }
            }
        }
    }
}
