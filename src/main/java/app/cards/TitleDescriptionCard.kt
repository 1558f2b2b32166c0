/*
 * A Gson-mapped card whose data object holds an optional title and an optional subtitle.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class TitleDescriptionCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null
        private set

    data class Data(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null
    )
}
