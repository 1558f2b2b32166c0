package app.util

import com.alsabex.selfcare.ui.referrals.SocialItem

object HexDigits {
    /** The share targets of the referral share sheet, in the order the sheet lists them. */
    @JvmStatic
    fun socialItems(): List<SocialItem> = SocialItem.values().toList()
}
