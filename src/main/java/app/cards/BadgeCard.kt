package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class BadgeCard(
    @b_2("data") val data: Data? = null,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * notificationCount falls back to zero when omitted; backgroundColor stays a raw string.
     */
    data class Data(
        @b_2("imageUrl") val imageUrl: String,
        @b_2("backgroundColor") val backgroundColor: String,
        @b_2("notificationCount") val notificationCount: Int = 0
    )
}
