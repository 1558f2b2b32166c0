/*
 * Runnable chosen by kind: kind 0 is the view callback of NotificationManagerImpl's dialogs and
 * passes a last notification parsed as bonus data or boost added to the accounts listener's
 * showBonus; any other kind makes a fragment from an UpdateCreditCardWarningFragment's callbacks
 * and sets that fragment as its target. target must match kind or the cast throws.
 */
package app.notification3

import androidx.compose.foundation.text.ParseHelpers
import com.alsabex.api.model.account.NotificationType
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardWarningFragment

class NotificationTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as NotificationManagerImpl).let { impl ->
                impl.lastNotification?.let {
                    val type = ParseHelpers.parseNotificationType(it.type)
                    if (type == NotificationType.bonus_data || type == NotificationType.boost_added) {
                        impl.eventController.accounts.listenerProxy.showBonus(it)
                    }
                }
            }
            else -> (target as UpdateCreditCardWarningFragment).let { fragment ->
                fragment.callbacks.createFragmentWithArgs(2003, false, fragment.arguments)
                    ?.setTargetFragment(fragment, 2000)
            }
        }
    }
}
