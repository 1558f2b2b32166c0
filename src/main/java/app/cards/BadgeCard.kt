package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class BadgeCard(
    @b_2("data") val data: Data,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * count falls back to zero when omitted; colorHex stays a raw string.
     */
    data class Data(
        @b_2("imageUrl") val iconUrl: String,
        @b_2("backgroundColor") val colorHex: String,
        @b_2("notificationCount") val count: Int = 0
    )
}
