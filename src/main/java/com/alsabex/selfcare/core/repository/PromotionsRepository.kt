package com.alsabex.selfcare.core.repository

import api.PromotionApi
import common.wrap

/**
 * Promo codes and the payment page of a promotion.
 */
class PromotionsRepository(val api: PromotionApi) {

    fun setPromoCode(promoCode: String) = api.setPromoCode(promoCode).map(PromotionsRepositorySetPromoCode)

    fun getPromoRedirectUrl(addonId: String) = api.getPaymentUrl(addonId).wrap().map(PromotionsRepositoryGetPromoRedirectUrl)
}
