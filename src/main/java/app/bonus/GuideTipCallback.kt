/*
 * When the tip closes, this records that the referral code tip was seen by storing true under its
 * preference key.
 */
package app.bonus

import com.alsabex.selfcare.data.local.application.AppPreferences2
import app.tooltip.TipCloseListener

class GuideTipCallback(val guidePreferences: AppPreferences2) : TipCloseListener {

    override fun onClose() {
        this.guidePreferences.putBoolean("bonus_referral_code_tip", true)
    }
}
