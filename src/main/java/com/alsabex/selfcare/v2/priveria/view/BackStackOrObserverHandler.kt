/*
 * Passes each observed value to one of four targets, chosen by requestCode. Code 0 re-requests
 * plan details on a PriveRiaDetailsFragment. Code 1 shows a speed reading on a
 * NetworkDiagnosisFragment. Code 2 moves a Stripe PaymentSheetActivity off its loading fragment
 * once a fragment config arrives, and any other code shows or hides an ImageView depending on
 * whether a bitmap arrived. The file-level suppression lets the Stripe branch reach library
 * members that are not public, and value must match its code because each branch casts it without
 * checking.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.priveria.view

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripe3ds2.views.ChallengeFragment

/**
 * [Observer] shared by several screens; [requestCode] picks the screen and what it does with the value.
 */
class BackStackOrObserverHandler(private val requestCode: Int, private val value: Any):Observer<Any?>{

    override fun onChanged(data: Any?) {

        when(requestCode){
            // The observed data is not read here, so any emission triggers a new plan details
            // request for the fragment's childSIN.
            0/*PriveRiaDetailsFragment*/ ->
                with(value as PriveRiaDetailsFragment){
                    viewModel.executeAction(PriveRiaViewModel.PriveRiaEvent.PlanDetailsRequest(childSIN), false)
                }
            1/*NetworkDiagnosisFragment*/ ->
                (value as NetworkDiagnosisFragment).speedTestViewBinding.speedValue.text = (data as Long?)?.toString() ?: "-"
            2/*PaymentSheetActivity*/ ->
                (value as PaymentSheetActivity).let { activity ->
                    val config = (data as BaseSheetViewModel.Event<*>).getContentIfNotHandled() as com.stripe.android.paymentsheet.model.FragmentConfig?
                    if (config != null && activity.supportFragmentManager.fragments.firstOrNull() is com.stripe.android.paymentsheet.PaymentSheetLoadingFragment) {
                        val viewModel = activity.viewModel
                        // A null or empty saved-method list clears the selection and opens the
                        // add-method sheet; any saved method opens the picker instead. Both
                        // targets get the same config.
                        viewModel.transitionTo(if (viewModel.paymentMethods.value.isNullOrEmpty()) {
                            viewModel.updateSelection(null)
                            com.stripe.android.paymentsheet.PaymentSheetViewModel.TransitionTarget.AddPaymentMethodSheet(config)
                        } else com.stripe.android.paymentsheet.PaymentSheetViewModel.TransitionTarget.SelectSavedPaymentMethod(config))
                    }
                }
            else/*ChallengeFragment*/ ->
                (value as ImageView).let { imageView ->
                    val bitmap = data as Bitmap?
                    if (bitmap != null) {
                        // Visibility is set to VISIBLE along with the bitmap; a null bitmap sets
                        // GONE, so the view takes no layout space.
                        imageView.visibility = android.view.View.VISIBLE
                        imageView.setImageBitmap(bitmap)
                    } else imageView.visibility = android.view.View.GONE
                }

        }

    }
}
