/*
 * Help item kinds; help item classes use an entry's ordinal as their id, so reordering changes
 * ids.
 */
package com.alsabex.selfcare.menu

import java.io.Serializable

enum class HelpEnum : Serializable {
    SETTINGS_ITEM,
    FEATURED_ITEM,
    HEADER_ITEM,
    TITLE_ITEM,
    SUPPORT_ITEM,
    SEARCH_ITEM,
    DYNAMIC_FAQS_ITEM,
    CONTACT_US_ITEM,
    PORTIN_STATUS_ITEM
}
