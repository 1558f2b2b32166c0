/*
 * Wraps one optional Value under the "value" key, forming a single element of the payload's
 * records.
 */
package app.analytics2

import com.google.gson.annotations.SerializedName

data class InstrumentationRecord(@SerializedName("value") private val value: Value? = null)
