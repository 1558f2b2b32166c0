/*
 * Exposes the shop tab highlight switch, marked checkUser, as isShopTabEnabled, together with the
 * highlight payload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopTabHighlightPayload

interface ShopTabHighlightRC {
    @get:Config(key = "shop_tab_highlight_enabled", checkUser = true)
    val isShopTabEnabled: Boolean

    @get:Config(key = "shop_tab_highlight_payload")
    val shopTabHighlightPayload: ShopTabHighlightPayload
}
