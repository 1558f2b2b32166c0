package com.alsabex.quilt.repo.model.components

import app.cards.BaseCard
import com.google.gson.annotations.SerializedName

class TileHorizontalButtons : BaseCard() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * subcomponents is tagged "subcomponents" and can hold any BaseCard. Null is distinct from an empty
     * list. alignment is required.
     */
    data class Data(
        @SerializedName("alignment")
        var alignment: AlignmentType,
        @SerializedName("subcomponents")
        var subcomponents: List<BaseCard>?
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
