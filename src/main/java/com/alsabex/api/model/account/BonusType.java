package com.alsabex.api.model.account;

/**
 * Bonus kinds that BonusHistoryModel records; the names are lowercase, and other is the last.
 */
public enum BonusType {
  referral, birthday, surprise, loyalty, portin, promo, promo_grab, promo_grab_rewards, promo_lazada, promo_zalora, promo_gumtree, promo_nrod, promo_new_year, promo_national_day, promo_contract_buster, selfcare_install, gentwo_install, other
}
