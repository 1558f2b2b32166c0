/*
 * A Gson-mapped card that pairs a data object holding an image URL with a separate action object.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ImageActionCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null
        /**
         * The setter is private, so outside code can read this value but not assign it.
         */
        private set

    @SerializedName("action")
    var action: Action? = null
        private set

    data class Data(
        @SerializedName("image_url")
        var imageUrl: String
    )
}
