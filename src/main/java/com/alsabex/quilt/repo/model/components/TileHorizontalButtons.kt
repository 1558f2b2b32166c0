package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import com.google.gson.annotations.SerializedName

class TileHorizontalButtons : Card2() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * subcomponents is tagged "subcomponents" and can hold any Card2. Null is distinct from an empty
     * list. alignment is required.
     */
    data class Data(
        @SerializedName("alignment")
        var alignment: AlignmentType,
        @SerializedName("subcomponents")
        var subcomponents: List<Card2>?
    ) {
        enum class AlignmentType() {
            @SerializedName("center")
            CENTER,

            @SerializedName("leading")
            LEADING,

            @SerializedName("trailing")
            TRAILING
        }
    }
}
