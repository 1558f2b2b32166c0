package freshness

/** The oldest age and lowest version a cache record may have to still count as fresh. */
interface FreshnessPolicy {
    fun maxAge(): Long

    fun minVersion(): Int
}
