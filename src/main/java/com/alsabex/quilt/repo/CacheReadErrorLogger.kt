package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2
import logging.AppLogger
import io.reactivex.Observable

/**
 * Logs a cache read failure and returns an empty Observable, so the stream completes without a
 * cached value.
 */
object CacheReadErrorLogger : (Throwable) -> Observable<QuiltResponseV2> {
    override fun invoke(throwable: Throwable): Observable<QuiltResponseV2> {
        AppLogger.error("cache error: $throwable")
        return Observable.empty()
    }
}
