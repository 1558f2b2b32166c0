/*
 * Gson wrapper holding optional A/B test metadata under the "metadata" key.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class AbTestPayload(@SerializedName("metadata") val metadata: AbTestMetadata? = null)
