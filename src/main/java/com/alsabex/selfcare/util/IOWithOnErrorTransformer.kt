package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import retrofit2.HttpException

/**
 * Runs the call on io and delivers on the main thread, retrying up to maxRetries times unless it
 * failed with HTTP 403. An HTTP error that remains reaches the subscriber as
 * HttpStatusDetailedException.
 */
class IOWithOnErrorTransformer<T>(private val maxRetries: Long) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): Single<T> =
        upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry { count, err ->
                !(err is HttpException && err.code() == HttpURLConnection.HTTP_FORBIDDEN) && count <= maxRetries
            }
            .onErrorResumeNext(Function<Throwable, Single<T>> {
                @Suppress("UNCHECKED_CAST")
                SingleHttpApiExceptionMapper(it) as Single<T>
            })
}
