package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class DualButtonCard(
    @b_2("data") val data: DualButtonData? = null
) : Card2() {

    /**
     * Both buttons are required.
     */
    data class DualButtonData(
        @b_2("title") val title: String,
        @b_2("description") val description: String,
        @b_2("colour") val colour: String,
        @b_2("buttonPrimary") val primaryButton: Button,
        @b_2("buttonSecondary") val secondaryButton: Button
    ) {

        /**
         * Only the icon is optional; title and action must be present.
         */
        data class Button(
            @b_2("title") val text: String,
            @b_2("action") val action: Action,
            @b_2("icon") val imageUrl: String? = null
        )
    }
}
