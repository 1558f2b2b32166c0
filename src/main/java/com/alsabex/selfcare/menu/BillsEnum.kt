/*
 * Lists the item kinds for the bills screen; because the enum is Serializable, a value can be put
 * in a Bundle or Intent extra.
 */
package com.alsabex.selfcare.menu

import java.io.Serializable

enum class BillsEnum : Serializable {
    HEADER_ITEM,
    CURRENT_HEADER_ITEM,
    CURRENT_LIST_ITEM,
    CURRENT_FOOTER_ITEM,
    PAYMENT_ITEM,
    EMAIL_ITEM,
    AU_SERVICE_ITEM,
    BANNER_ITEM,
    PAY_NOW_ITEM,
    HISTORY_LIST_ITEM,
    INSTANT_CHARGE_ITEM,
    UP_COMING_BILL_ITEM,
    SUSPENSION_ITEM,
    FIRST_BILL_ITEM,
    PENDING_BILL_ITEM,
    USAGE_LOGS_ITEM
}
