/*
 * Carries the data for the current bill's footer as a bills list item, identified by the
 * CURRENT_FOOTER_ITEM ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

class BillsCurrentFooterItem(val footerData: FooterDataHolder) : BillItem {
    override val id: Int
        get() = BillsEnum.CURRENT_FOOTER_ITEM.ordinal

    /**
     * Groups the footer texts, the bill and card ids and the Currency amount; only the credit
     * card, add-card and cvs texts may be null.
     */
    data class FooterDataHolder(
            val htmlText: String,
            val creditCardButtonText:String?,
            val addCreditCardButtonText:String?,
            val billDate: String,
            val billId: String,
            val cardId: String,
            val popupTitle: String,
            val amount: Currency,
            val footerText: String,
            val cvsText: String?)

}
