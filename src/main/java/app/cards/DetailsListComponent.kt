package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class DetailsListComponent: BaseCard() {
    /**
     * buttons is declared as List<BaseCard>, so Gson builds each element as BaseCard unless a registered
     * adapter picks a subtype.
     */
    data class Data(
        @SerializedName("details")
        val details: ArrayList<Detail>? = null,

        @SerializedName("buttons")
        val buttons: List<BaseCard>? = null
    )

    /**
     * Each row holds two DetailData entries, under detail and value, and either may be absent.
     */
    data class Detail(
        @SerializedName("detail")
        val detail: DetailData? = null,

        @SerializedName("value")
        val value: DetailData? = null
    )

    data class DetailData(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("icon")
        val icon: String? = null,

        @SerializedName("icon_action")
        val iconAction: Action? = null
    )

    @SerializedName("data")
    val data: Data? = null
}
