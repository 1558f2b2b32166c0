package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View

/**
 * Shows the error state and hides the progress indicator when the payment
 * status check fails.
 */
internal class PaymentStatusOnError(
    private val viewModel: EntertainerViewModel,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Unlike the success path, this emits nothing on pollTrigger.
        viewModel.showError.postValue(true)
        viewModel.loading.postValue(View.GONE)
    }
}
