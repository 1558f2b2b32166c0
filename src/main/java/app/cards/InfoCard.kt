package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class InfoCard(
    @b_2("data") val data: Data? = null,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * All four strings are non-null; only data and action on the card are optional.
     */
    data class Data(
        @b_2("title") val title: String,
        @b_2("desc") val description: String,
        @b_2("label") val label: String,
        @b_2("icon") val icon: String
    )
}
