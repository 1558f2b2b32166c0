package com.alsabex.api.model.shop

import hm.b_2

/**
 * ProductVariantsItem.productType is a plain String, not this enum.
 */
enum class ProductCategory {
    @b_2("addon")
    Addon,
    @b_2("addon_v2")
    AddonV2,
    @b_2("boost")
    Boost,
    @b_2("insurance")
    Insurance,
    @b_2("product_subscription")
    ProductSubscription,
    @b_2("subscription")
    Subscription,
    @b_2("third_party_voucher")
    ThirdPartyVoucher
}
