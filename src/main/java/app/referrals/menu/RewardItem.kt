/*
 * Referrals menu entry that wraps an optional reward summary and always reports the
 * REFERRAL_REWARD_ITEM kind.
 */
package app.referrals.menu

import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

class RewardItem(val data: ReferralSummary.ReferralReward?) : ReferralsMenuItem {
    override fun getItem(): ReferralsEnum {
        return ReferralsEnum.REFERRAL_REWARD_ITEM
    }
}
