package com.alsabex.selfcare.v2.referrals

import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum

/**
 * A row of the referrals screen, which says what kind of row it is.
 */
interface ReferralsMenuItem {
    fun getItem(): ReferralsEnum
}
