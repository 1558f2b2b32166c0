package com.alsabex.selfcare.v2.sphere.service.model

import app.sphere.model.Preference
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * The wallet dashboard, the "data" node of AccountDetails; DashboardDataSource copies the account
 * fields onto it.
 */
class Dashboard {
    var accountStatus: Status? = null
    var productId: String? = null
    var products: Map<String, ShopProduct>? = null
    var metadata: Metadata? = null

    /** When the dashboard was fetched; set on arrival, not sent by the service. */
    @Transient
    var lastUpdated: ZonedDateTime? = null

    @SerializedName("product_features_loaded")
    var isProductFeaturesLoaded: Boolean = false

    /** Which products the user holds, by product name ("sphere", "passport"). */
    @SerializedName("shop_products")
    var shopProducts: Map<String, Boolean>? = null

    @SerializedName("cards")
    var cards: List<Card>? = null

    @SerializedName("preference")
    var preference: Preference? = null

    /** The state of the wallet account's card fulfilment. */
    enum class Status {
        @SerializedName("fulfillment_completed") FULFILLMENT_COMPLETED,
        @SerializedName("fulfillment_failed") FULFILLMENT_FAILED
    }

    /** The account's metadata node. */
    class Metadata
}
