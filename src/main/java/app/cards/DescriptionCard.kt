package app.cards

import hm.b_2

class DescriptionCard(
    @b_2("data") val data: Data? = null
) : Card2() {

    /**
     * Both description and background colour are non-null; data itself may be null.
     */
    data class Data(
        @b_2("description") val description: String,
        @b_2("colour") val colour: String
    )
}
