/*
 * Maps a gauge card's JSON through Gson: data holds the gauge, a required details button and an
 * optional background image, and the gauge may carry a tooltip with its own action.
 */
package app.cards

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class GaugeComponent: BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("gauge")
        val gauge: Gauge,

        @SerializedName("detailsButton")
        val detailsButton: DetailsButton,

        @SerializedName("backgroundImage")
        val backgroundImage: String? = null
    ) {
        /**
         * The image-right key contains a hyphen, so SerializedName maps it onto imageRight.
         */
        data class DetailsButton(
            @SerializedName("title")
            val title: String,

            @SerializedName("image")
            val image: String? = null,

            @SerializedName("image-right")
            val imageRight: String? = null,

            @SerializedName("action")
            val action: Action
        )

        /**
         * GaugeDetailComponent parses its gauge with this same shape. fillPercentage is a
         * primitive float, and Gson skips the constructor here, so a missing key yields 0.
         */
        data class Gauge(
            @SerializedName("image")
            val image: String? = null,

            @SerializedName("fillPercentage")
            val fillPercentage: Float,

            @SerializedName("title")
            val title: String? = null,

            @SerializedName("subtitle")
            val subtitle: String? = null,

            @SerializedName("description")
            val description: String? = null,

            @SerializedName("tooltip")
            val tooltip: Tooltip? = null
        ) {
            data class Tooltip(
                @SerializedName("image")
                val image: String,

                @SerializedName("action")
                val action: Action
            )
        }
    }
}
