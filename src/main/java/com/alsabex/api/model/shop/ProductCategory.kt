/*
 * Maps product category strings in JSON to enum constants through their SerializedName values.
 */
package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName

/**
 * When Gson reads this enum, a string that matches none of these names gives null rather than an
 * error.
 */
enum class ProductCategory {
    @SerializedName("addon")
    Addon,
    @SerializedName("addon_v2")
    AddonV2,
    @SerializedName("boost")
    Boost,
    @SerializedName("insurance")
    Insurance,
    @SerializedName("product_subscription")
    ProductSubscription,
    @SerializedName("subscription")
    Subscription,
    @SerializedName("third_party_voucher")
    ThirdPartyVoucher
}
