/*
 * Referrals menu entry that holds a non-null referral code summary and always reports
 * REFERRAL_ITEM.
 */
package app.referrals.menu

import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

class ReferralItem(val data: ReferralSummary.ReferralCodeSummary) : ReferralsMenuItem {
    override fun getItem(): ReferralsEnum {
        return ReferralsEnum.REFERRAL_ITEM
    }

}
