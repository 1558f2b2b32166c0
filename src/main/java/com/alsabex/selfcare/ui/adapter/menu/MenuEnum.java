/*
 * Row types for a menu list, each carrying the layout resource its row uses through layoutId;
 * settings items and switch items each come in plain and light variants with distinct layouts.
 */
package com.alsabex.selfcare.ui.adapter.menu;

import com.alsabex.selfcare.au.R;

public enum MenuEnum {
    USER(R.layout.list_item_left_menu_user),
    EMPTY(R.layout.list_item_left_menu_empty),
    SETTINGS_ITEM_LIGHT(R.layout.list_item_left_menu_item_settings),
    SETTINGS_ITEM(R.layout.list_item_left_menu_item),
    SETTINGS_ITEM_SWITCH_LIGHT(R.layout.list_item_left_menu_item_settings_switch),
    SETTINGS_ITEM_SWITCH(R.layout.list_item_left_menu_item_switch);
    
    public final int layoutId;

    private MenuEnum(int i) {
        this.layoutId = i;
    }
}
