/*
 * Gson model of a chart description: a type string plus chart details that reuse BaseNumberItem
 * and BaseTextItem.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Representation(
        @SerializedName("chart_info")
        var chartInfo: ChartInfo?,
        @SerializedName("type")
        var type: String?
) : Serializable {
    /**
     * Because fill_options elements are typed Any, Gson returns them as maps, lists, Double or
     * String.
     */
    data class ChartInfo(
            @SerializedName("center_data")
            var centerData: BaseNumberItem?,
            @SerializedName("fill_options")
            var fillOptions: List<Any>?,
            @SerializedName("subtitle")
            var subtitle: BaseTextItem?
    ) : Serializable
}
