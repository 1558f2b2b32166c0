/*
 * Gson model holding the image_url and title strings of a golden circle summary, each null when
 * its key is absent. Both fields are private, so only toString exposes them.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GoldenCirclesSummary(

    @SerializedName("image_url")
    private val imageUrl: String? = null,

    @SerializedName("title")
    private val title: String? = null
) : Serializable {
    override fun toString(): String {
        return "GoldenCirclesSummary{" +
                "image_url = '$imageUrl'," +
                "title = '$title'" +
                "}"
    }
}
