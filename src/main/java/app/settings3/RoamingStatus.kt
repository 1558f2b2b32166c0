/*
 * Describes roaming status read from JSON, with every field nullable. Gson reads selected,
 * declared as Any, as a string, number, boolean, list or map, depending on the JSON.
 */
package app.settings3

import com.alsabex.api.model.settings.RoamingPopupItem
import com.google.gson.annotations.SerializedName

data class RoamingStatus(
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("list")
    val list: List<RoamingPopupItem>? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("selected")
    val selected: Any? = null,
    @SerializedName("processing")
    val processingText: String? = null
)
