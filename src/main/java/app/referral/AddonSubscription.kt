package app.referral

import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.SubscribeAction

/**
 * One change to the plan's add-ons: subscribe to or unsubscribe from the add-on [id] of [type].
 */
class AddonSubscription(
    @JvmField val type: AddonType,
    @JvmField val action: SubscribeAction,
    @JvmField val id: String?
)
