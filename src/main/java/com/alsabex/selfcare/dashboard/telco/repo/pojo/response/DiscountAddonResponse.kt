package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.shop.DiscountAddon
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The reply of promotions/details: the discounted add-on on offer, if any. */
class DiscountAddonResponse : Serializable {

    @SerializedName("discount_addon")
    val discountAddon: DiscountAddon? = null
}
