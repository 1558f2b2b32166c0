/*
 * Block under a field's onSelect key, mirroring QuestionsItem's data, id, title, type and required
 * keys, so nested options can recurse.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class OnSelect (

    @SerializedName("data")
    val data: Data? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("required")
    val required: Boolean? = null
)
