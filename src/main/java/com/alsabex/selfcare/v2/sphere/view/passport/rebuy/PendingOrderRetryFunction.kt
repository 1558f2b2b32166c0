/*
 * SpherePassportRetryTransformer's flatMap uses this to turn an unfinished order into an error
 * that retryWhen can resubscribe on.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable

// Only finished orders are passed on; any other status raises a RetryException
object PendingOrderRetryFunction: (SphereOrder) -> Observable<SphereOrder> {
    override fun invoke(t: SphereOrder): Observable<SphereOrder> {

        return t.let {
            return when(it.status){
                // A FAILED order counts as finished here and reaches CheckoutSuccessHandler as a
                // failure.
                SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> Observable.just(it)
                else -> Observable.error(RetryException())
            }
        }
    }
}
