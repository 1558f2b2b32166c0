/*
 * Turns retryWhen's error stream into retry signals, passing each error through one
 * Retry403ErrorMapper created per call.
 */
package com.alsabex.quilt.utils

import io.reactivex.Observable

internal class Retry403Mapper(private val retryCount: Long, private val source: Observable<Any>) : Function1<Observable<Throwable>, Observable<Any>> {
    override fun invoke(error: Observable<Throwable>): Observable<Any> {
        return error.flatMap(FunctionAdapter(Retry403ErrorMapper(retryCount, source)))
    }

}
