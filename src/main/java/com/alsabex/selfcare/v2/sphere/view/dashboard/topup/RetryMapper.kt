package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable

/**
 * Lets a finished top-up (COMPLETED or FAILED) through. A pending one keeps its id in the wallet
 * store, so leaving mid-way can be resumed, and raises RetryException to request it again.
 */
class RetryMapper(private val viewModel: SphereTopupViewModel) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val topup = value as Topup
        if (topup.status == Topup.Status.COMPLETED || topup.status == Topup.Status.FAILED) {
            return Observable.just(topup)
        }
        viewModel.cardStore.setSphereLastTopupId(topup.id!!)
        return Observable.error<Topup>(RetryException())
    }
}

/** Resubscribes after a RetryException; any other error ends the stream. */
object RetryObservableMapper : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(errors: Any?): Any? = ObservableUtils.retryOnRetryException(errors as Observable<Throwable>)
}
