/*
 * Card model filled from JSON by Gson, holding an image and title for each of two states plus a
 * mutable flag choosing between them, and an optional card-level action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ExpandableImageCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    data class Data(
        @SerializedName("expandedImage")
        val expandedImage: String? = null,
        @SerializedName("expandedTitle")
        val expandedTitle: String? = null,
        @SerializedName("collapsedImage")
        val collapsedImage: String? = null,
        @SerializedName("collapsedTitle")
        val collapsedTitle: String? = null,
        @SerializedName("isExpanded")
        var isExpanded: Boolean = false
    ) {
        /**
         * Only ever sets the flag to true; collapsing means assigning isExpanded false directly.
         */
        fun expand() {
            isExpanded = true
        }
    }
}
