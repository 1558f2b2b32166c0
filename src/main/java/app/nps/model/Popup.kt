/*
 * Gson model for a popup: id, type, title, description, attached media and an optional footer of
 * buttons. Every field is nullable, so an absent JSON key leaves null.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class Popup  (

    @SerializedName("footer")
    val footer: Footer? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem>? = null
)
