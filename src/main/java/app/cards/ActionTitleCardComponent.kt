/*
 * Maps a titled card's JSON through Gson, with optional actions both beside data and inside it.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ActionTitleCardComponent : BaseCard() {
    @SerializedName("action")
    val action: Action? = null

    @SerializedName("data")
    val data: Data? = null

    /**
     * With no no-arg constructor, Gson skips the constructor, so a missing title key parses as
     * null.
     */
    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("action")
        val action: Action? = null
    )
}
