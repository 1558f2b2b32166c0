/*
 * Card holding a title, description, colour and two buttons, each with text, an action and an
 * optional icon URL.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class DualButtonCard(
    @SerializedName("data") val data: DualButtonData? = null
) : BaseCard() {

    /**
     * Both buttons are required.
     */
    data class DualButtonData(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("colour") val colour: String,
        @SerializedName("buttonPrimary") val primaryButton: Button,
        @SerializedName("buttonSecondary") val secondaryButton: Button
    ) {

        /**
         * The JSON "title" maps to text and "icon" to imageUrl, so the Kotlin names differ from
         * the keys.
         */
        data class Button(
            @SerializedName("title") val text: String,
            @SerializedName("action") val action: Action,
            @SerializedName("icon") val imageUrl: String? = null
        )
    }
}
