package z9

/** The promo code screen's repository: the app's promotions repository, which holds promo codes. */
typealias PromoRepository = com.alsabex.selfcare.core.repository.PromotionsRepository
