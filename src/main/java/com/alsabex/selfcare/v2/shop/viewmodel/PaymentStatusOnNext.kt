/*
 * Consumes each item of a payment status stream and hands payment responses back to the ViewModel.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import model.entertainer.EntertainerPaymentResponse

/**
 * Publishes a payment status result and triggers the next poll.
 */
internal class PaymentStatusOnNext(
    private val viewModel: EntertainerViewModel,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Null and any non-payment values are ignored, and setValue requires the main thread.
        val response = value as? EntertainerPaymentResponse
        if (response != null) {
            viewModel.loading.setValue(View.GONE)
            viewModel.paymentResult.setValue(response)
            viewModel.pollTrigger.onNext(System.currentTimeMillis())
        }
    }
}
