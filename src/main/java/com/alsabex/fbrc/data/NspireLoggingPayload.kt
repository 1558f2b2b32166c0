/*
 * Gson-mapped holder for an optional min_supported_version integer, null by default.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class NspireLoggingPayload(
    @SerializedName("min_supported_version")
    val minSupportedVersion: Int? = null
)
