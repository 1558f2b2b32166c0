package com.alsabex.selfcare.model.promo

/** One promo code the account has used, as the promo-code list shows it. */
class PromoUsedInfo
