/*
 * Notification card whose data carries title, description, image, date and badge URL strings, and
 * may add a message and a button.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class NotificationCard(
    @SerializedName("data") val data: Data? = null,
    @SerializedName("action") val action: Action? = null
) : BaseCard() {

    data class Data(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("image") val image: String,
        @SerializedName("date") val date: String,
        @SerializedName("badge_url") val badgeUrl: String,
        @SerializedName("message") val message: String? = null,
        @SerializedName("button") val button: NotificationButton? = null
    )

    /**
     * Unlike the optional card-level action, this button's action is required.
     */
    data class NotificationButton(
        @SerializedName("title") val title: String,
        @SerializedName("action") val action: Action
    )
}
