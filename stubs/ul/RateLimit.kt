// Stand-in for Firebase In-App Messaging's rate limit (not served by any registry here), under the obfuscated
// name the app uses, as the app's freshness.FreshnessPolicy reads it.
package ul

import freshness.FreshnessPolicy

/** At most limit events under key within timeToLive milliseconds. */
class m(private val key: String, private val limit: Int, private val timeToLive: Long) : FreshnessPolicy {
    /** The limiter key. */
    fun b(): String = key

    override fun maxAge(): Long = timeToLive

    override fun minVersion(): Int = limit
}
