/*
 * Reads the same keys as ActionTitleCardComponent: a title in data, an optional action there and
 * another at the top level.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionTitleComponent : BaseCard() {
    @SerializedName("action")
    val action: Action? = null

    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("action")
        val action: Action? = null
    )
}
