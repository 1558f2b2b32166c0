/*
 * Card with title, description, label and icon strings, plus an optional action; the description
 * comes from the "desc" key.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class InfoCard(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("action") val action: Action? = null
) : BaseCard() {

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("desc") val description: String,
        @SerializedName("label") val label: String,
        @SerializedName("icon") val icon: String
    )
}
