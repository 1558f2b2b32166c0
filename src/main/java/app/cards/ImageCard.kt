package app.cards

import hm.b_2

class ImageCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    /**
     * Both data and imageUrl may be null, so callers must check each.
     */
    data class Data(
        @b_2("image_url") val imageUrl: String? = null
    )
}
