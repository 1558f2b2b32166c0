package com.alsabex.selfcare.model.promo

/** One promo code the account can still use, as the promo-code list shows it. */
class PromoAvailInfo
