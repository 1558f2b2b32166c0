// Stand-ins for Firebase In-App Messaging's rate-limit holders (not served by any registry here), under the
// obfuscated names the app uses. The rate-limiter client is the app's own cache.ClockedPolicy.
package ql

import cache.CacheKey
import cache.CacheRecord
import cache.ClockedPolicy

typealias g1_2 = ClockedPolicy

/**
 * Message stream manager: c the campaign cache, f its schedulers, g the impression store, h its rate-limiter
 * client, i the foreground rate limit, k the test-device state, m the installations, o the blocking executor.
 */
class n0_2(
    @JvmField val c: h_2,
    @JvmField val f: InAppSchedulers,
    @JvmField val g: ImpressionStorageClient,
    @JvmField val h: g1_2,
    @JvmField val i: ul.m,
    @JvmField val k: l1_2,
    @JvmField val m: InstallationsClient,
    @JvmField val o: java.util.concurrent.Executor,
)

/** Stored rate limits: one record per limiter key. */
class b1_2(private val limits: Map<String, CacheRecord>) : CacheKey {
    /** The record kept under key, else fallback. */
    fun A(key: String, fallback: CacheRecord): CacheRecord = limits[key] ?: fallback

    companion object {
        /** No limits stored yet. */
        @JvmStatic
        fun z(): b1_2 = b1_2(emptyMap())
    }
}
