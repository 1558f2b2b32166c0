package cache

import io.reactivex.functions.Action

/** Keeps key in policy's memory once its store has written it. */
class CacheAction(private val policy: ClockedPolicy, private val key: CacheKey) : Action {
    override fun run() {
        policy.cached = key
    }
}
