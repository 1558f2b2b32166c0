package com.alsabex.selfcare.v2.sphere.service.model

import app.sphere.service.PagedService
import app.sphere.model.Preference
import app.sphere.model.SphereOrderConfirmation
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * The wallet dashboard, the "data" node of AccountDetails; DashboardDataSource copies the account
 * fields onto it.
 */
class Dashboard {
    /** The account's fulfilment state (AccountDetails' account_status). */
    var status: Status? = null
    var productId: String? = null
    var products: Map<String, ShopProduct>? = null
    var metadata: Metadata? = null

    /** When the dashboard was fetched; set on arrival, not sent by the service. */
    @Transient
    var dateUpdated: ZonedDateTime? = null

    /** Whether the wallet can be used yet; the dashboard shows its balance and actions only then. */
    @SerializedName("available")
    var isAvailable: Boolean = true

    /** Whether the dashboard's third action (command 5003) may be used. */
    @SerializedName("third_action_enabled")
    var isThirdActionEnabled: Boolean = true

    @SerializedName("title")
    val title: String? = null

    /** The wallet's balance. */
    @SerializedName("balance")
    val balance: Currency? = null

    /** The rate of the home country's currency chosen for the wallet. */
    @SerializedName("forex")
    val forex: Forex? = null

    @SerializedName("product_features_loaded")
    var isProductFeaturesLoaded: Boolean = false

    /** Which products the user holds, by product name ("sphere", "passport"). */
    @SerializedName("shop_products")
    var shopProducts: Map<String, Boolean>? = null

    @SerializedName("cards")
    var cards: List<Card>? = null

    @SerializedName("preference")
    var preference: Preference? = null

    /** The account's card order, which a redelivery reorders. */
    @SerializedName("order")
    var order: SphereOrderConfirmation? = null

    /** The transactions' paged source; the list pages through the service itself, so none is sent. */
    @Transient
    var transactions: PagedService<Transaction>? = null

    /** The state of the wallet account's card fulfilment. */
    enum class Status {
        @SerializedName("fulfillment_completed") FULFILLMENT_COMPLETED,
        @SerializedName("fulfillment_failed") FULFILLMENT_FAILED
    }

    /** The account's metadata node. */
    class Metadata
}
