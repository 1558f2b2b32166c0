/*
 * Builds the handler for an Observable retryWhen: each error is re-emitted to resubscribe, or
 * turned into a failure that ends the stream.
 */
package com.alsabex.selfcare.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import java.net.HttpURLConnection
import retrofit2.HttpException

class ObservableNoRetry403Lambda(private val retryCount: Long,private val source : Observable<Any>): (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val errors = p1 as Observable<Throwable>
        // attempts is shared by all errors of this one errors stream and counts the retries
        // already granted.
        var attempts = 0L
        // An error fails at once if it is HTTP 403 or retryCount is 0; otherwise, with retryCount
        // 2, the first two errors retry and the third fails.
        val result = errors.flatMap(SingleFlatMapFunction<Throwable, ObservableSource<Any>> { err ->
            if (err is HttpException && err.code() == HttpURLConnection.HTTP_FORBIDDEN || retryCount == 0L || attempts++ >= retryCount) {
                Observable.error(err)
            } else {
                Observable.just<Any>(err)
            }
        })
        return result
    }
}
