/*
 * Encoding, writing and logging run only when the returned Observable is subscribed. Kind 0
 * adapters cast the encoder's result to String and the write action's result to QuiltResponseV2.
 */
package com.alsabex.quilt.repo

import io.reactivex.Observable
import com.alsabex.quilt.repo.model.QuiltResponseV2
import java.util.concurrent.Callable

/**
 * Builds the stream that stores [data] under [path] through [repository].
 */
class SaveWidgetsCallable(
    val data: QuiltResponseV2,
    val repository: GsonProvider,
    val path: String
) : Callable<Any> {

    /**
     * A failure in any step is replaced by the error logger's value instead of reaching the
     * subscriber.
     */
    override fun call(): Any {
        return Observable.just(data)
            .map(CallbackAdapter(CacheResponseEncoder(repository) as (Any?) -> Any?, 0))
            .map(QuiltRefreshAdapter(0, CacheWriteAction(path, data)))
            .onErrorReturn(ResultAdapter(CacheWriteErrorLogger(data) as (Any?) -> Any?, 0))
            .doOnNext(SwitchingConsumer(0, CacheSaveLogger))
    }
}
