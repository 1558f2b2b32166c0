/*
 * Subscribes on IO and delivers on the main thread, then applies SingleNoRetry403Transformer: a
 * 403 is never retried, and other errors resubscribe up to maxRetries times.
 */
package com.alsabex.selfcare.util

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleIoRetryTransformer<ApiCall>(
    private val maxRetries: Long
) : SingleTransformer<ApiCall, ApiCall> {

    override fun apply(single: Single<ApiCall>): Single<ApiCall> =
        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(SingleNoRetry403Transformer(maxRetries))
}
