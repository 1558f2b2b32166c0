package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class NotificationCard(
    @b_2("data") val data: Data? = null,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * Only message and button are optional; the other five strings are non-null.
     */
    data class Data(
        @b_2("title") val title: String,
        @b_2("description") val description: String,
        @b_2("image") val image: String,
        @b_2("date") val date: String,
        @b_2("badge_url") val badgeUrl: String,
        @b_2("message") val message: String? = null,
        @b_2("button") val button: NotificationButton? = null
    )

    /**
     * Unlike the card-level action, which may be null, a button's action is required.
     */
    data class NotificationButton(
        @b_2("title") val title: String,
        @b_2("action") val action: Action
    )
}
