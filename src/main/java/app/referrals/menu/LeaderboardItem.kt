/*
 * Referrals menu entry that wraps an optional leaderboard summary and always reports the
 * REFERRAL_LEADER_BOARD_ITEM kind.
 */
package app.referrals.menu

import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

class LeaderboardItem(val data: ReferralSummary.LeaderboardSummary?) :
    ReferralsMenuItem {
    override fun getItem(): ReferralsEnum {
        return ReferralsEnum.REFERRAL_LEADER_BOARD_ITEM
    }
}
