/*
 * Describes a pay-now entry in the bills list: an optional action, title and message, the amount
 * as text, a required button label and the cap state.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.BillsEnum

data class BillsPayNowItem(
        val action: Action?,
        val title: String?,
        val message: String?,
        val amount: String?,
        val creditCapType: CreditCapType,
        val positiveButtonText: String
) : BillItem{
    override val id: Int
        get() = BillsEnum.PAY_NOW_ITEM.ordinal

    /**
     * Each case is an object, so a when over these three states can be exhaustive without an else
     * branch.
     */
    sealed class CreditCapType{
        object UnlimitedCap: CreditCapType()
        object LimitedCap : CreditCapType()
        object ExceededCap : CreditCapType()
    }
}
