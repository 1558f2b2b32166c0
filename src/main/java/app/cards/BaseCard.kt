/*
 * Shared parent of the card models; keeps the JSON "type" string private.
 */
package app.cards

import app.model.BaseModel
import com.google.gson.annotations.SerializedName

abstract class BaseCard : BaseModel() {
    @SerializedName("type")
    private val type: String? = null
}
