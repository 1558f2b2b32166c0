/*
 * Holds only the promo code card. addCards creates that card once at the PROMO slot and fills its
 * input with promoCodeInputValue when that value is not empty. The listener arrives as a
 * ListenerAdapter and is stored as a PromoCodeListener, so it must be one.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.text.TextUtils
import base.BaseRateCard
import com.alsabex.selfcare.core.repository.ListenerAdapter

class PromoCodeCardContainer(private val context: Context?, promoCodeListener: ListenerAdapter, var promoCodeInputValue: String?) :
        BaseRateCard(context) {


    enum class CardIds(private  val ordering: Int) : BaseRateCard.OrderedId {
        CATEGORY_ACTIVE_REWARDS(0),
        GAME(1),
        REFERRAL(2),
        CIRCLES_FIRST(3),
        BONUS_BANNER(4),
        ACTIVE_BONUS(5),
        SCORE(6),
        PROMO(7),
        SURPRISE(8),
        FOOTER_PADDING(9);


        override fun getOrdering(): Int {
            return ordering
        }
    }


    val promoCardItem: PromoCodeCard?
        get() = getItem(CardIds.PROMO) as? PromoCodeCard

    private val promoCodeListener: PromoCodeCard.PromoCodeListener


    init {
        this.promoCodeListener = promoCodeListener
    }




    override fun addCards() {
        // Once the card exists, further calls do nothing, so later changes to promoCodeInputValue
        // are not copied into it.
        if (!containsItem(CardIds.PROMO)) {
            addItem(CardIds.PROMO.getOrdering(), PromoCodeCard(context, promoCodeListener), true)
            promoCardItem?.let {
                if (!TextUtils.isEmpty(this.promoCodeInputValue)) {
                    it.inputHolder?.promoCodeInput?.setText(this.promoCodeInputValue)
                }
            }
        }
    }
}
