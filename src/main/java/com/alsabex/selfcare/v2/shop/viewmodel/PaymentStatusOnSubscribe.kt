package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import io.reactivex.disposables.Disposable

/**
 * Shows the progress indicator when the payment status check starts.
 */
internal class PaymentStatusOnSubscribe(
    private val viewModel: EntertainerViewModel,
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        // postValue lets this run from whichever thread subscribes.
        viewModel.loading.postValue(View.VISIBLE)
    }
}
