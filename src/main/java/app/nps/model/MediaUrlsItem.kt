/*
 * One media reference, a type string and a URL, used by popups, questions and fields.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class MediaUrlsItem (

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("url")
        val url: String? = null
)
