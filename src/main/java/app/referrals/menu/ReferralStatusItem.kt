/*
 * Referrals menu entry for the referred-friends summary; its kind depends on how many friends were
 * referred.
 */
package app.referrals.menu

import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

class ReferralStatusItem(val data: ReferralSummary.ReferredFriendsSummary?) : ReferralsMenuItem {
    override fun getItem(): ReferralsEnum {
        // A count of zero picks REFERRAL_FIRST_ITEM, while a null summary or any other count, such
        // as 3, picks REFERRED_ITEM.
        if (data != null && data.friendsReferredCount == 0) {
            return ReferralsEnum.REFERRAL_FIRST_ITEM
        } else {
            return ReferralsEnum.REFERRED_ITEM
        }
    }

}
