package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import hm.b_2
import java.io.Serializable

data class Representation(
        @b_2("chart_info")
        var chartInfo: ChartInfo?,
        @b_2("type")
        var type: String?
) : Serializable {
    /**
     * Serializing fails with NotSerializableException if any fillOptions element isn't
     * Serializable; List<Any> doesn't enforce it.
     */
    data class ChartInfo(
            @b_2("center_data")
            var centerData: BaseNumberItem?,
            @b_2("fill_options")
            var fillOptions: List<Any>?,
            @b_2("subtitle")
            var subtitle: BaseTextItem?
    ) : Serializable
}
