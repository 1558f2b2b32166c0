/*
 * Reads the same keys as TitleActionComponent: an optional title under data and an optional action
 * beside it.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TitleOnlyActionComponent : BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String? = null
    )

    @SerializedName("action")
    val action: Action? = null
}
