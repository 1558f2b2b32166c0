/*
 * Gson model pairing a nullable text value with a Meta colour string, mirroring BaseNumberItem
 * field for field.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseTextItem(
        @SerializedName("value")
        var value: String?,
        @SerializedName("meta")
        var meta: Meta?
) : Serializable {
    data class Meta(
            @SerializedName("color")
            var color: String?
    ) : Serializable
}
