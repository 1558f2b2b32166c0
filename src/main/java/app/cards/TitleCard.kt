package app.cards

import hm.b_2

class TitleCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    /**
     * title is non-null, but the whole data object may be absent.
     */
    data class Data(
        @b_2("title") val title: String
    )
}
