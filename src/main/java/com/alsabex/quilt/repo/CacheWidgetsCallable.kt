/*
 * Runs one widget-cache operation when call is invoked, chosen by kind. The read path only
 * assembles a lazy Observable, while the write path does the file write at once and returns the
 * written message.
 */
package com.alsabex.quilt.repo

import android.content.Context
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.google.protobuf.MessageLite
import java.util.concurrent.Callable
import ql.v0_2

/**
 * Kind 0 reads the cached widgets from the path in [source]; any other kind writes
 * the message in [payload] to the file of the storage client in [source].
 */
class CacheWidgetsCallable(
    val source: Any,
    val kind: Int,
    val payload: Any,
) : Callable<Any> {

    override fun call(): Any {
        return when (kind) {
            0 -> {
                val path = source as String
                val repository = payload as GsonProvider
                // Nothing is read until subscription: the path is loaded and decoded with the
                // provider, a read failure switches to the error logger's stream instead of
                // erroring, and each decoded value is logged.
                Observable.just(path)
                    .map(SwitchingLambdaAdapter(CacheFileLoader as (Any?) -> Any?, 0))
                    .map(CallbackMapper(CacheResponseDecoder(repository) as (Any?) -> Any?, 0))
                    .onErrorResumeNext(SwitchingLambdaAdapter(CacheReadErrorLogger as (Any?) -> Any?, 0) as Function<Throwable, Observable<Any?>>)
                    .doOnNext(SwitchingConsumer(0, CacheHitLogger))
            }
            else -> {
                val cached = source as v0_2
                val data = payload as MessageLite
                // Locking on the storage client makes concurrent writes to its file run one at a
                // time, and use closes the stream even if write throws.
                synchronized(cached) {
                    val stream = cached.a.openFileOutput(cached.b, Context.MODE_PRIVATE)
                    stream.use { it.write(data.toByteArray()) }
                    data
                }
            }
        }
    }
}
