package com.alsabex.selfcare.util

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.net.HttpURLConnection
import org.reactivestreams.Publisher
import retrofit2.HttpException

class SingleNoRetry403Transformer<ApiCall>(
    private val maxRetries: Long
) : SingleTransformer<ApiCall, ApiCall> {

    /**
     * Retries run on the Flowable form; firstOrError converts back to a Single.
     */
    override fun apply(s: Single<ApiCall>): Single<ApiCall> =
        s
        .toFlowable()
            .retryWhen(singleNoRetry403Handler(maxRetries, s))
            .firstOrError()
}

/**
 * retryWhen handler for the Flowable form of a Single: a 403, or a retryCount of 0, ends with the
 * error; any other error resubscribes, at most retryCount times.
 */
fun <T> singleNoRetry403Handler(retryCount: Long, source: Single<T>) =
    Function<Flowable<Throwable>, Publisher<Any>> { errors ->
        var attempts = 0L
        errors.flatMap(FlowableFlatMapFunction<Throwable, Any> { err ->
            if (err is HttpException && err.code() == HttpURLConnection.HTTP_FORBIDDEN || retryCount == 0L || attempts++ >= retryCount) {
                Flowable.error(err)
            } else {
                Flowable.just<Any>(attempts)
            }
        })
    }
