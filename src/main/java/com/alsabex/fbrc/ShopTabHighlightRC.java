package com.alsabex.fbrc;

import com.alsabex.fbrc.annotations.Config;
import com.alsabex.fbrc.data.ShopTabHighlightPayload;

public interface ShopTabHighlightRC {
    @Config(key = "shop_tab_highlight_enabled", checkUser = true)
    boolean isShopTabEnabled();

    @Config(key = "shop_tab_highlight_payload")
    ShopTabHighlightPayload getShopTabHighlightPayload();
}
