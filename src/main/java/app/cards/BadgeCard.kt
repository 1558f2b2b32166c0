package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class BadgeCard(
    @SerializedName("data") val data: Data,
    @SerializedName("action") val action: Action? = null
) : BaseCard() {

    /**
     * count falls back to zero when omitted; colorHex stays a raw string.
     */
    data class Data(
        @SerializedName("imageUrl") val iconUrl: String,
        @SerializedName("backgroundColor") val colorHex: String,
        @SerializedName("notificationCount") val count: Int = 0
    )
}
