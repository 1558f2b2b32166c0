package com.alsabex.quilt.repo

import cache.CacheKey
import cache.ClockedPolicy
import io.reactivex.functions.Action

/** Writes key to store; kind names the call site. */
class RepoAction(private val store: ClockedPolicy.Store, private val kind: Int, private val key: CacheKey) : Action {
    override fun run() {
        store.write(key)
    }
}
