/*
 * Gson model of image URLs for a landing banner, a pricing table, a product banner and a tick
 * icon; all default to empty strings, and only tickIcon is non-nullable.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class ImageUrl(
    @SerializedName("landing_page_banner")
    var landingPageBanner: String? = "",
    @SerializedName("pricing_table")
    var pricingTable: String? = "",
    @SerializedName("product_banner")
    var productBanner: String? = "",
    @SerializedName("tick_icon")
    var tickIcon: String = ""
)
