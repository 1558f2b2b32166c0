package com.alsabex.selfcare.v2.shop.viewmodel

import com.alsabex.selfcare.v2.shop.model.PaymentProcessingException
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import model.entertainer.EntertainerPaymentResponse

/**
 * While a payment is still processing, stores the order reference number and
 * emits a delayed [PaymentProcessingException]; otherwise passes the response on.
 * Captures the ViewModel and the order reference number.
 */
internal class PaymentProcessingMapper(
    private val viewModel: EntertainerViewModel,
    private val orderReferenceNumber: String
) : (EntertainerPaymentResponse) -> Observable<EntertainerPaymentResponse> {
    override fun invoke(t: EntertainerPaymentResponse): Observable<EntertainerPaymentResponse> =
        if (t.status.equals("PROCESSING", ignoreCase = true)) {
            // The reference number is stored before the error is emitted.
            viewModel.preferences.putString("order_reference_number", orderReferenceNumber, false)
            // With delayError true, the error itself is held for 3 seconds instead of arriving at
            // once.
            Observable.error<EntertainerPaymentResponse>(PaymentProcessingException())
                .delay(3, TimeUnit.SECONDS, true)
        } else {
            Observable.just(t)
        }
}
