/*
 * Maps the shop's remote config to functions: six Boolean switches, each marked checkUser, for the
 * shop tab, phones, roam, wfh, offers v2 and insurance tabs. The phones URL payload is read
 * without checkUser. Each function reads the key in the @Config beside it.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopPhonesUrlPayload

interface ShopRC {
    @Config(key = "shop_tab_enabled", checkUser = true)
    fun isShopTabEnabled(): Boolean

    @Config(key = "shop_phone_enabled", checkUser = true)
    fun isShopPhoneEnabled(): Boolean

    @Config(key = "shop_roam_enabled", checkUser = true)
    fun isShopRoamEnabled(): Boolean

    @Config(key = "shop_wfh_enabled", checkUser = true)
    fun isShopWfhEnabled(): Boolean

    @Config(key = "shop_offers_tab_enabled_v2", checkUser = true)
    fun isOffersTabEnabledV2(): Boolean

    @Config(key = "shop_insurance_tab_enabled", checkUser = true)
    fun isInsuranceTabEnabled(): Boolean

    @Config(key = "shop_phones_url")
    fun getShopPhonesUrl(): ShopPhonesUrlPayload
}
