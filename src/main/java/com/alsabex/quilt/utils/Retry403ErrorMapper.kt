package com.alsabex.quilt.utils

import io.reactivex.Observable
import retrofit2.HttpException

internal class Retry403ErrorMapper(private val retryCount: Long, private val source: Observable<Any>) : Function1<Throwable, Observable<Any>> {
    private var attempts = 0L

    /**
     * The && binds tighter than the ||, so a zero retryCount fails any error, not just a 403.
     */
    override fun invoke(e: Throwable): Observable<Any> {
        // An HTTP 403 is never retried.
        if (e is HttpException && e.code() == 403 || retryCount == 0L || attempts++ >= retryCount)
            return Observable.error(e)
        else {
            // Any item emitted here makes retryWhen resubscribe; the attempts counter allows at
            // most retryCount of them.
            return Observable.just<Any>(e)
        }
    }
}
