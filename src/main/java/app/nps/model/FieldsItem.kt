/*
 * One option within a radio group, parsed by Gson; onSelect nests a further question-like block
 * with its own Data, so option trees can recurse.
 */
package app.nps.model

import com.google.gson.annotations.SerializedName

data class FieldsItem  (

        @SerializedName("actionTask")
        val actionTask: Boolean? = null,

        @SerializedName("id")
        val id: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("onSelect")
        val onSelect: OnSelect? = null,
    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem>? = null
)
