package app.cards

import com.alsabex.api.model.common.Action
import hm.b_2

class ActionImageCard(
    @b_2("data") val data: Data? = null,
    @b_2("action") val action: Action? = null
) : Card2() {

    /**
     * Unlike ImageCard.Data, imageUrl is non-null here; data and action may still be null.
     */
    data class Data(
        @b_2("image_url") val imageUrl: String
    )
}
