package com.alsabex.selfcare.ui.referrals

import androidx.fragment.app.FragmentActivity

/**
 * The referral values the share sheet reads when a channel is picked: the message, the code, and
 * the Instagram story's image link, code position (percent from the top) and code colour.
 */
interface ReferralShareProvider {
    val shareMessage: String
    val referralCode: String
    val shareText: String
    val shareAmount: Double
    val shareUrl: String?
    val hostActivity: FragmentActivity?
}
