/*
 * Gson model pairing a nullable numeric value with a Meta colour string; when either key is
 * absent, it stays null.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseNumberItem(
        @SerializedName("value")
        var value: Float?,
        @SerializedName("meta")
        var meta: Meta?
) : Serializable {
    data class Meta(
            @SerializedName("color")
            var color: String?
    ) : Serializable
}
