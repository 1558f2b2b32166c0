package com.alsabex.selfcare.util

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.net.HttpURLConnection
import retrofit2.HttpException

object ObservableUtils {

/**
 * Retries with a growing delay, at most 10 times, while the error is a RetryException; any other error is logged and passed on.
 */
fun retryOnRetryException(errors: Observable<Throwable>): Observable<Serializable> =
    errors.flatMap(RetryExceptionEncountered())

/**
 * Subscribes on the io scheduler, observes on the main thread and retries the call unless it failed with HTTP 403.
 */
fun <T> subscribeSingleNoRetry403(
    observable: Single<T>,
    onSuccess: (item: T) -> Unit,
    onError: (err: Throwable) -> Unit
): Disposable {
    // A retryCount of 0 makes every error end the chain at once, so onError sees it.
    val retryCount = 3L
    // observeOn puts both callbacks on the main thread; subscribeOn still runs the call on io even
    // though it comes after.
    val source = observable.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
    return source
        .retryWhen { errors ->
            var attempts = 0L
            errors.flatMap(FlowableFlatMapFunction<Throwable, Any> { err ->
                if (err is HttpException && err.code() == HttpURLConnection.HTTP_FORBIDDEN || ++attempts > retryCount) {
                    // HTTP 403 ends retrying: the error reaches onError.
                    Flowable.error(err)
                } else {
                    // Any item emitted here makes retryWhen resubscribe; the attempts counter
                    // allows at most retryCount of them.
                    Flowable.just<Any>(attempts)
                }
            })
        }
        .subscribe(
            { response ->
                onSuccess(response)
            },
            {
                onError(it)
            }
        )
}

/**
 * Runs the call on the io scheduler and reports on the main thread. An HTTP error reaches onError
 * as HttpStatusDetailedException, with the code and parsed body; other errors pass as they are.
 */
fun <T> processTokenAndMapOnMainThreadSub(
    single: Single<T>,
    onSuccess: (item: T) -> Unit,
    onError: (err: Throwable) -> Unit
): Disposable =
    single.subscribeOn(Schedulers.io())
        .onErrorResumeNext(Function<Throwable, Single<T>> {
            @Suppress("UNCHECKED_CAST")
            SingleHttpApiExceptionMapper(it) as Single<T>
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccess(it) }, { onError(it) })
}
