/*
 * Section card whose data pairs a header with a list of nested cards. The header has a required
 * title, an optional subtitle, an optional disclaimer and optional LegendCard entries.
 * visibleItems returns the parsed list, or only part of it when truncated is set.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class SectionCard(
    @SerializedName("data") val data: Data? = null
) : BaseCard() {

    data class Data(
        @SerializedName("sectionHeader") val sectionHeader: SectionHeader,
        @SerializedName("items") val _items: List<BaseCard>? = null
    ) {

        // When set, lists of three or more items are cut down to the first two.
        @JvmField
        var truncated: Boolean = false

        data class SectionHeader(
            @SerializedName("title") val title: String,
            @SerializedName("subtitle") val subtitle: String? = null,
            @SerializedName("disclaimer") val disclaimer: String? = null,
            @SerializedName("legends") val legends: List<LegendCard>? = null
        )

        /**
         * With truncated set, five items give the first two, two items come back whole, and null
         * stays null; the short list is a subList view of _items.
         */
        val visibleItems: List<BaseCard>?
            get() {
                if (truncated) {
                    if ((_items?.size ?: 0) >= 3) {
                        return _items?.subList(0, 2)
                    }
                }
                return _items
            }
    }
}
