package app.cards

import app.model.BaseModel
import hm.b_2

/**
 * Common base for all cards; type is private, so subclasses cannot read it.
 */
abstract class Card2 : BaseModel() {
    @b_2("type")
    private val type: String? = null
}
