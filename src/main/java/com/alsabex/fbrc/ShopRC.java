package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ShopPhonesUrlPayload;

public interface ShopRC {
    @Config(key = "shop_tab_enabled", checkUser = true)
    boolean isShopTabEnabled();

    @Config(key = "shop_phone_enabled", checkUser = true)
    boolean isShopPhoneEnabled();

    @Config(key = "shop_roam_enabled", checkUser = true)
    boolean isShopRoamEnabled();

    @Config(key = "shop_wfh_enabled", checkUser = true)
    boolean isShopWfhEnabled();

    @Config(key = "shop_offers_tab_enabled_v2", checkUser = true)
    boolean isOffersTabEnabledV2();

    @Config(key = "shop_insurance_tab_enabled", checkUser = true)
    boolean isInsuranceTabEnabled();

    @Config(key = "shop_phones_url")
    ShopPhonesUrlPayload getShopPhonesUrl();
}
