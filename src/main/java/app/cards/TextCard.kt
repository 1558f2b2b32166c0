package app.cards

import hm.b_2

class TextCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    /**
     * Only description may be null; title and subtitle are required.
     */
    data class Data(
        @b_2("title") val title: String,
        @b_2("subtitle") val subtitle: String,
        @b_2("description") val description: String? = null
    )
}
