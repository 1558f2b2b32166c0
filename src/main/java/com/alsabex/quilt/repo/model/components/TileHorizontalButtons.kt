package com.alsabex.quilt.repo.model.components

import app.cards.Card2
import hm.b_2

class TileHorizontalButtons : Card2() {
    @b_2("data")
    var data: Data? = null

    /**
     * subcomponents is tagged "subcomponents" and can hold any Card2. Null is distinct from an empty
     * list. alignment is required.
     */
    data class Data(
        @b_2("alignment")
        var alignment: AlignmentType,
        @b_2("subcomponents")
        var subcomponents: List<Card2>?
    ) {
        enum class AlignmentType() {
            @b_2("center")
            CENTER,

            @b_2("leading")
            LEADING,

            @b_2("trailing")
            TRAILING
        }
    }
}
