/*
 * A card whose Gson-mapped "data" object carries one optional title string.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class HeaderCenterCard : BaseCard() {
    @SerializedName("data")
    var data: Data? = null
        private set

    data class Data(
        @SerializedName("title")
        var title: String? = null
    )
}
