package app.analytics2

import hm.b_2

/**
 * Wraps one Value under the serialized key value; it is null by default.
 */
data class InstrumentationRecord(@b_2("value") private val value: Value? = null)
