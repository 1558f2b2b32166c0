package util

import java.util.UUID

/**
 * Generates the request ids that the profile, settings and payment requests carry.
 */
object IdGenerator {
    /** A fresh random non-negative id. */
    @JvmStatic
    fun nextId(): Long = UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE

    /** A fresh random uuid. */
    @JvmStatic
    fun newId(): UUID = UUID.randomUUID()
}
