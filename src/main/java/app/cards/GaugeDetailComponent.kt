/*
 * Maps a gauge detail card: three texts plus a gauge read with the same keys as GaugeComponent's
 * gauge, tooltip included.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class GaugeDetailComponent : BaseCard() {
    @SerializedName("data")
    val data: Data? = null

    data class Data(
        @SerializedName("title")
        val title: String,

        @SerializedName("subtitle")
        val subtitle: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("gauge")
        val gauge: GaugeComponent.Data.Gauge
    )
}
