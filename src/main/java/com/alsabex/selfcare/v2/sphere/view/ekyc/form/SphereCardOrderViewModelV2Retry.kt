package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Passes a value on; an order that is neither SUCCESS nor FAILED raises RetryException, so it is polled again. */
object SphereCardOrderViewModelV2RetryFlatMap : (Any) -> Observable<Any> {
    override fun invoke(value: Any): Observable<Any> =
        if (value is SphereOrder && value.status != SphereOrder.Status.SUCCESS && value.status != SphereOrder.Status.FAILED) {
            Observable.error(RetryException())
        } else {
            Observable.just(value)
        }
}

/** Resubscribes after a RetryException; any other error ends the stream. */
object SphereCardOrderViewModelV2RetryWhen : (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(errors: Observable<Throwable>): ObservableSource<*> = ObservableUtils.retryOnRetryException(errors)
}
