/*
 * Sends the referral through the channel picked in the share sheet, reading the message, code and
 * Instagram story values from the provider. The chosen branch either hands plain text to one app,
 * loads the story image before sharing, or uses the shared SMS and generic share helpers.
 */
package com.alsabex.selfcare.ui.referrals

import android.content.Intent
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.util.ReferralShareUtils

/** Sends the provider's referral through the channel picked in the share sheet. */
class IntlBottomSheetListener(
    private val fragment: Fragment,
    private val provider: ReferralShareProvider
) : ShareSheet.ItemClickListener {

    override fun onItemClick(item: SocialItem, contact: ContactViewable) {
        // The provider's host activity is preferred over the fragment's. If both are null, nothing
        // is sent.
        val activity = provider.hostActivity ?: fragment.activity ?: return
        val text = provider.shareMessage
        when (item) {
            // Each of these channels gets the same text/plain send intent, pinned to that app's
            // package and wrapped in a chooser.
            SocialItem.LINE, SocialItem.WHATS_APP, SocialItem.TELEGRAM, SocialItem.FACEBOOK, SocialItem.TWITTER -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.setPackage(item.packageName)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.referal_code_send_to)))
            }
            // The image at shareText is loaded as a bitmap first, and the story is built when it
            // arrives, with the code placed at shareAmount and coloured with shareUrl, or white
            // when that is null.
            SocialItem.IG -> GlideHelper.withContext(activity).asBitmap().load(provider.shareText)
                .into(InstagramShareTarget(provider.shareAmount, provider.shareUrl ?: "FFFFFF", provider.referralCode, activity))
            SocialItem.SMS -> ReferralShareUtils.sendReferralSms(activity, contact.phoneNumber, text)
            SocialItem.OTHER -> ReferralShareUtils.shareReferral(activity, null, text)
        }
    }
}
