/*
 * Referrals menu entry that carries an optional text and an optional terms-and-conditions summary,
 * and whose kind is always REERRAL_DESCRIPTION_ITEM.
 */
package app.referrals.menu

import com.alsabex.selfcare.v2.referrals.ReferralsMenuItem
import com.alsabex.selfcare.v2.referrals.menu.ReferralsEnum
import referral.ReferralSummary

class DescriptionItem(val text: String?, val data: ReferralSummary.TermsAndCondition?) :
    ReferralsMenuItem {
    override fun getItem(): ReferralsEnum {
        return ReferralsEnum.REERRAL_DESCRIPTION_ITEM
    }

}
