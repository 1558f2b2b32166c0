/*
 * Builds the widget stream for a page path, with a cache read first and the network request after
 * it. Because of concatWith, the network call is subscribed only after the cache observable
 * completes. Each network response is retried as needed, logged, and then passed to a deferred
 * save step.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.alsabex.quilt.utils.RetryTransformer
import io.reactivex.Observable
import java.util.concurrent.Callable

class QuiltV2Repo(private val networkRepo: QuiltApiHolder, private val cacheRepo: GsonProvider) {

    fun getWidgets(
        path: String,
        forceClearCache: Boolean,
        headerMap: Map<String, String>,
        paramsMap: Map<String, String>
    ): Observable<QuiltResponseV2> {

        // Observable.defer runs the callable at subscription time, so nothing reads the cache
        // while the stream is only being assembled.
        val nullCachedResponse = Observable.defer(
            CacheWidgetsCallable(
                source = path,
                kind = 0,
                payload = cacheRepo
            ) as Callable<Observable<QuiltResponseV2>>
        )

        // When forceClearCache is true, the cache step is replaced by an empty Observable, so only
        // network responses are emitted.
        return (if (forceClearCache) {
            Observable.empty<QuiltResponseV2>()
        } else nullCachedResponse).concatWith(
            networkRepo.api.getQuiltPage(
                path,
                headerMap,
                paramsMap
            )
                .compose(RetryTransformer())
                .doOnNext(NetworkResponseLogger)
                .switchMap {
                    // switchMap drops an unfinished save if a newer network response arrives
                    // first.
                    Observable.defer(SaveWidgetsCallable(
                        data = it,
                        path = path,
                        repository = cacheRepo) as Callable<Observable<QuiltResponseV2>>)
                })

    }

}
