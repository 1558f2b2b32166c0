/*
 * One question parsed by Gson, where type names its kind and data holds the matching widget
 * payload. It carries the same keys as OnSelect plus errorMsg, description and mediaUrls, and each
 * field stays null when its key is absent.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class QuestionsItem (

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("required")
    val required: Boolean? = null,

    @SerializedName("errorMsg")
    val errorMsg: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem>? = null
)
