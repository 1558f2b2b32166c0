package app.cards

import hm.b_2

class LegendCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    /**
     * Listed in SectionHeader.legend; color is kept as a raw string.
     */
    data class Data(
        @b_2("color") val color: String,
        @b_2("title") val title: String
    )
}
