/*
 * Gson model for a campaign: an id plus widgets, each widget holding an optional header and a list
 * of typed components that carry display data and an Action. The annotations use the field target,
 * so Gson finds the names on the backing fields of the properties.
 */
package campaign

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * id defaults to an empty string, so it is never null even when _id is absent.
 */
data class CampaignResponse(

    @field:SerializedName("_id")
    var id: String = "",

    @field:SerializedName("widgets")
    var widgets: List<WidgetsItem>? = null
) {

    data class ComponentsItem(

        @field:SerializedName("data")
        val data: Data? = null,

        @field:SerializedName("action")
        val action: Action? = null,

        @field:SerializedName("type")
        val type: String? = null
    )

    /**
     * The JSON key image_url maps to the image property.
     */
    data class Data(

        @field:SerializedName("title")
        val title: String? = null,

        @field:SerializedName("image_url")
        val image: String? = null,

        @field:SerializedName("description")
        val description: String? = null
    )

    data class Header(

        @field:SerializedName("title")
        val title: String? = null
    )

    data class WidgetsItem(

        @field:SerializedName("components")
        var components: List<ComponentsItem>? = null,

        @field:SerializedName("type")
        var type: String? = null,

        @field:SerializedName("header")
        var header: Header? = null
    )
}
