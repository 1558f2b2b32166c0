/*
 * Maps each referral screen event to one CleverTap call under Owner.Referral. load records a view.
 * Invite and apply share one item and are told apart by a "Button Name" property. Share and redeem
 * use their own items with no properties.
 */
package dd

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

/**
 * Sends the referral screen's events to CleverTap under the referral owner.
 */
class ContactLoaderImpl : ContactLoader {
    override fun load() {
        ClevertapUtils.trackView(Item.Referral, Owner.Referral, null)
    }

    override fun onInvite() {
        ClevertapUtils.trackEvent(Item.Referral, Owner.Referral, mapOf("Button Name" to "invite"))
    }

    override fun onShare() {
        ClevertapUtils.trackEvent(Item.ReferralShareTwAu, Owner.Referral)
    }

    override fun onApply() {
        ClevertapUtils.trackEvent(Item.Referral, Owner.Referral, mapOf("Button Name" to "apply"))
    }

    override fun onRedeem() {
        ClevertapUtils.trackEvent(Item.ReferralRewardsClick, Owner.Referral)
    }
}
