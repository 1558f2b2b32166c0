/*
 * Defines the fixed bottom navigation entries: sort order, view id, title string, normal and
 * active icons, and the instrumentation widget id. Every entry shares the same toolbar layout.
 */
package com.alsabex.selfcare.v2.main.menu.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alsabex.selfcare.au.R

enum class MenuItems(
    val order: Int,
    val itemId: Int,
    @StringRes
    val titleId: Int,
    @DrawableRes
    val iconImage: Int,
    @DrawableRes
    val iconActiveImage: Int,
    val widgetId: String
) {

    /**
     * Home uses one drawable for both states, whereas shop and explore switch to a separate active
     * icon.
     */
    HOME_ITEM(
        0,
        R.id.home_menu_item,
        R.string.home_bottom_navigation_item,
        R.drawable.ic_menu_home,
        R.drawable.ic_menu_home,
        "72d5ecf1-6155-46e6-8b58-5864cb5f308f"
    ),
    SHOP_ITEM(
        1,
        R.id.shop_menu_item,
        R.string.shop_bottom_navigation_item,
        R.drawable.ic_menu_shop,
        R.drawable.ic_menu_shop_notif,
        "24200b7c-ff6f-4eb5-84f4-46daf76ff66d"
    ),
    EXPLORE_ITEM(
        2,
        R.id.explore_tab_item,
        R.string.explore_bottom_navigation_item,
        R.drawable.ic_menu_explore,
        R.drawable.ic_menu_explore_notif,
        ""
    );

    val menuLayoutRes: Int = R.layout.toolbar_menu_standard
}
