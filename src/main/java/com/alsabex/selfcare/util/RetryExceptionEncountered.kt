package com.alsabex.selfcare.util

import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import io.reactivex.Observable
import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import logging.AppLogger

internal class RetryExceptionEncountered : (Throwable) -> Observable<Serializable> {

    private val RETRY_INCREASE_STEP_SECONDS = 5L

    // One counter per retryWhen subscription, so each further error waits one step longer, for
    // at most 10 retries.
    private val retryIndex = AtomicLong()

    override fun invoke(err: Throwable) : Observable<Serializable> {
        return if (err is RetryException && retryIndex.get() < 10) {
            Observable.just(err)
                .zipWith(Observable.rangeLong(1, 10) , RetryIndexZipper())
                .flatMap(ObservableFlatMapFunction<Long, Serializable> {
                    AppLogger.log("Current delay: " +
                            "${retryIndex.get() * RETRY_INCREASE_STEP_SECONDS}s; retry count: $it")
                    // The counter is incremented before multiplying, so the first wait is 1 × 5 =
                    // 5s.
                    Observable.timer(retryIndex.incrementAndGet() * RETRY_INCREASE_STEP_SECONDS, TimeUnit.SECONDS)
                })
        } else {
            // Errors other than RetryException, and one after the 10th retry, are logged once and
            // end the stream.
            AppLogger.logError(err)
            Observable.error(err)
        }
    }

}
