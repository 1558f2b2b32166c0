/*
 * Gson-mapped holder for an optional zpk string, null by default.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class SphereZpkPayload(
    @SerializedName("zpk")
    val zpk: String? = null
)
