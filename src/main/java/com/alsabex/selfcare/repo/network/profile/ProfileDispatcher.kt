/*
 * Wraps a value of any type as an RxJava Function whose behavior is chosen by a kind number fixed
 * at construction. Every cast is unchecked, so a stored value or input of the wrong type fails
 * only when apply runs, not when the dispatcher is built.
 */
package com.alsabex.selfcare.repo.network.profile

import cache.CacheAction
import cache.CacheKey
import cache.ClockedPolicy
import com.alsabex.quilt.repo.RepoAction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableFromAction

// Kinds 0 to 5 apply the wrapped function; any other kind turns a cache key into a completable
class ProfileDispatcher<T, R>(private val counter: Int, private val transformer2: Any) :
    Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(param: T): R = when (counter) {
        0 -> (transformer2 as (T) -> Any?).invoke(param)
        1 -> (transformer2 as (T) -> Any?).invoke(param)
        2 -> (transformer2 as (T) -> Any?).invoke(param)
        3 -> (transformer2 as (T) -> Any?).invoke(param)
        4 -> (transformer2 as (T) -> Any?).invoke(param)
        5 -> (transformer2 as (T) -> Any?).invoke(param)
        else -> {
            val policy = transformer2 as ClockedPolicy
            val key = param as CacheKey
            // CompletableFromAction is lazy, so nothing runs until subscription, and CacheAction
            // runs only if the RepoAction completes without throwing.
            CompletableFromAction(RepoAction(policy.store, 1, key)).doOnComplete(CacheAction(policy, key))
        }
    } as R
}
