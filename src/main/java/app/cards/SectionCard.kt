package app.cards

import hm.b_2

class SectionCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    data class Data(
        @b_2("sectionHeader") val sectionHeader: SectionHeader,
        @b_2("items") val _items: List<Card2>? = null
    ) {

        // When set, lists of three or more items are cut down to the first two.
        @JvmField
        var truncated: Boolean = false

        data class SectionHeader(
            @b_2("title") val title: String,
            @b_2("subtitle") val subtitle: String? = null,
            @b_2("disclaimer") val disclaimer: String? = null,
            @b_2("legends") val legends: List<LegendCard>? = null
        )

        /**
         * With truncated set, five items yield the first two, while two items come back whole; a
         * null list stays null.
         */
        val visibleItems: List<Card2>?
            get() {
                if (truncated) {
                    if ((_items?.size ?: 0) >= 3) {
                        // subList returns a view backed by _items, not a copy.
                        return _items?.subList(0, 2)
                    }
                }
                return _items
            }
    }
}
