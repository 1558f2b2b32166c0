package app.bonus

import app.callbacks2.ListenerHub
import app.tooltip.TipCloseListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.AppPreferences2

/**
 * Points the active bonuses tip at the card's graph; closing the tip marks
 * "bonus_active_bonuses_tip" as shown, so that it is not posted again.
 */
class GuideTipRunnable(private val card: BonusGraphCardView, private val prefs: AppPreferences2) : Runnable {
    override fun run() {
        val context = card.context
        ListenerHub.instance.loaderRegistry.listenerProxy.showTip(
            card.views.graph,
            context.getString(R.string.bonus_active_bonuses_tip_message),
            context.getString(R.string.bonus_active_bonuses_tip_title),
            TipCloseListener { prefs.putBoolean("bonus_active_bonuses_tip", true) },
        )
    }
}
