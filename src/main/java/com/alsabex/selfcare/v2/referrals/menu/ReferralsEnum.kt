package com.alsabex.selfcare.v2.referrals.menu

/**
 * The kinds of row on the referrals screen, in the order the screen lists them.
 */
enum class ReferralsEnum {
    REFERRAL_ITEM,
    REFERRAL_REWARD_ITEM,
    REFERRAL_FIRST_ITEM,
    REFERRED_ITEM,
    REFERRAL_LEADER_BOARD_ITEM,
    REERRAL_DESCRIPTION_ITEM
}
