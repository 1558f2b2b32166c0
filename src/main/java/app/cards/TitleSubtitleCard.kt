package app.cards

import com.google.gson.annotations.SerializedName

class TitleSubtitleCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * The JSON key "subtitle" fills description, so renaming the property leaves the wire key
     * unchanged.
     */
    data class Data(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val description: String? = null
    )
}
