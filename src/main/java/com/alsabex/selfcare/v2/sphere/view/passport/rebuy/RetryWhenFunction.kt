/*
 * This is the retryWhen handler for SpherePassportRetryTransformer. It hands the error stream to
 * ObservableUtils.retryOnRetryException, which decides when to resubscribe.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource

object RetryWhenFunction : (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(t: Observable<Throwable>): ObservableSource<*> {

        return ObservableUtils.retryOnRetryException(t)
    }
}
