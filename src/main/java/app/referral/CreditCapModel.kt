/*
 * Immutable holder of a payment-required flag and three PriceModel amounts, all set once in the
 * constructor, with a toString listing the four.
 */
package app.referral

import com.alsabex.api.model.account.PriceModel

public class CreditCapModel {
    public val paymentRequired: Boolean
    public val outstandingAmount: PriceModel
    public val paymentAmount: PriceModel
    public val paidAmount: PriceModel

    /**
     * All four values are required; there are no defaults.
     */
    public constructor(
       paymentRequired: Boolean,
       outstandingAmount: PriceModel,
       paymentAmount: PriceModel,
       paidAmount: PriceModel
      ) {
        this.paymentRequired = paymentRequired
        this.outstandingAmount = outstandingAmount
        this.paymentAmount = paymentAmount
        this.paidAmount = paidAmount
    }

    /**
     * Output reads like CreditCapModel{paymentRequired=true, outstandingAmount=..., ...}, each
     * amount rendered by its own toString.
     */
    public override fun toString(): String {
        return "CreditCapModel{" +
                "paymentRequired=" + paymentRequired +
                ", outstandingAmount=" + outstandingAmount +
                ", paymentAmount=" + paymentAmount +
                ", paidAmount=" + paidAmount +
                '}';
    }
}
