/*
 * Gson model of one extra contact-us entry with an id, title, subtitle and action. Any missing
 * JSON key leaves its field null.
 */
package app.support.model2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class OtherItemsItem(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: Action? = null
)
