/*
 * Mutable holder for a plan's banner URL, detail lines, title price and icon string.
 */
package app.ordering

import java.util.ArrayList

data class PlanSummaryData(
    var product_banner_image_url: String? = "",
    var planDetailsList: ArrayList<String> = arrayListOf(),
    var titlePrice: String? = "",
    var tickIcon: String? = ""
)
