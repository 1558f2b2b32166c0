/*
 * Shows push notifications either as system notifications or as in-app dialogs, and keeps a list
 * of pending notifications that is written as JSON on each change made here and read back when the
 * object is built. showDialog decides by state: while the app is visible it queues the
 * notification with a tooltip instead, while suspended it drops it, and otherwise it opens a boost
 * or action dialog. The dialog's view callback is viewAction, which reads lastNotification, so
 * showDialog sets that field before launching.
 */
package app.notification3

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import app.appstate.AppState
import app.listeners.NotificationListener as NotificationListenerProxy
import app.model.PushNotification
import app.network3.SoundPlayer
import app.notification.NotificationController
import app.services2.RepositoryProvider
import app.services2.ServiceProvider
import app.support.NoOpHandler
import app.tooltip.TooltipRequest
import app.tooltip.TooltipQueue.SelfCareTooltipAction
import com.alsabex.api.model.account.NotificationType
import com.alsabex.quilt.utils.ActionRunnable
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.security.SecureRandom
import java.util.Locale
import androidx.core.app.NotificationCompat

/**
 * Warning dialog & Dialog handling
 */
@Instrumented
class NotificationManagerImpl (
    application: Application,
    val controller: ServiceProvider,
    val eventController: RepositoryProvider,
    val settings: AppState
) : NotificationController {
    /* Message Handling */
    val receiver: NotificationListenerProxy = eventController.repository.notificationListenerProxy

    val context: Context = application.applicationContext
    /**
     * Every system notification is posted with this tag, so a later post with the same id replaces
     * it.
     */
    val notificationTag = "CirclesCareNotification"

    /**
     * getPending callers can change this list too; only the changes made by this class are
     * followed by a save.
     */
    val pendingNotifications: ArrayList<PushNotification> = ArrayList()
    /**
     * Last notification shown in a dialog; read by viewAction when that dialog completes.
     */
    var lastNotification: PushNotification? = null

    /**
     * While true, showDialog returns without showing or queueing anything, unless the app is
     * visible.
     */
    @JvmField
    var suspended: Boolean = false
    @JvmField
    var appVisible: Boolean = false

    val viewAction: NotificationTask

    val dismissAction = ActionRunnable(1, this)

    /**
     * Restores the saved list; a missing key gives an empty string, which Gson parses to null, so
     * nothing is added.
     */
    init {
        viewAction = NotificationTask(0, this)
        Gson()
        val savedNotification = Gson()
            .fromJson(
                context.getSharedPreferences("notification_preference", Context.MODE_PRIVATE)
                    .getString("pending_notifications", ""),
                Array<PushNotification>::class.java
            )
        if (savedNotification != null) ArrayList(listOf(*savedNotification))
            .also { pendingNotifications.addAll(it) }
    }

    // app.notification.NotificationController builtin methods
    override fun getPending(): MutableList<PushNotification> {
        // Returns the live list, not a copy; changes made through it are not saved until this
        // class next saves.
        return pendingNotifications
    }

    override fun showDialog(notification: PushNotification, closeListener: Runnable) {
        if (appVisible) {
            addNotification(notification, true)
            return
        }

        if (suspended) return

        // A notification shown as a dialog leaves the pending list, and the list is saved only if
        // it changed.
        if (removePendingBefore(notification)) savePendingNotifications()
        lastNotification = notification
        val type = androidx.compose.foundation.text.ParseHelpers.parseNotificationType(notification.type)

        if (type == NotificationType.data_warning) {
            showBoostDialog(notification, closeListener)
            return
        }

        var buttonBackgroundRes = 0
        var buttonTextColorRes = 0
        // Roaming types get the yellow button and text colour; other types pass 0 for both.
        if (type == NotificationType.roam_warning || type == NotificationType.cap_roaming_data) {
            buttonBackgroundRes = R.drawable.selector_button_yellow
            buttonTextColorRes = R.color.yellow
        }

        CommonActionDialog.ActionDialogConfig().apply {
            title = notification.title
            subTitle = notification.subtitle
            message = notification.message
            preText = ""
            pendingAction = NoOpHandler()
            hideCloseButton = false
            this.buttonBackgroundRes = buttonBackgroundRes
            this.buttonTextColorRes = buttonTextColorRes
            primaryButtonText = context.getString(R.string.notification_view).uppercase(Locale.getDefault())
            useWideLayout = true
            onDismiss = this@NotificationManagerImpl.dismissAction
            this.onClose = closeListener
            // The view callback reads lastNotification, set above, and passes bonus and boost
            // notifications on to showBonus.
            this.onComplete = this@NotificationManagerImpl.viewAction
            dismissable = true
            headerColorRes = notification.iconRes
            textColorRes = buttonTextColorRes
        }.launch(context)
    }

    override fun show(
        title: String,
        text: String,
        special: Boolean,
        bundle: Bundle?,
        notificationId: Int
    ) {
        // Without a caller bundle, the title, text and special flag become the launch extras, so
        // bundle2 is never null below.
        val bundle2: Bundle? = bundle ?: Bundle().apply {
            putString("title", title)
            putString("text", text)
            putBoolean("special", special)
        }
        val builder = NotificationCompat.Builder(context)
        builder.run {
            setSmallIcon(R.drawable.ic_app_notification)
            setContentTitle(title)
            color =
                context.resources.getColor(R.color.colorPrimary)
            val q = NotificationCompat.BigTextStyle()
            q.bigText(text)
            setStyle(q)
            setContentText(text)
            val intent = Intent(context, LaunchActivity::class.java).apply {
                action = "action_generic_text"
                putExtras(bundle2!!)
            }
            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // only there.
            val pendingIntentFlags: Int =
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // Each call uses its own request code, so FLAG_UPDATE_CURRENT does not hand an older
            // notification the latest extras.
            setContentIntent(PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, pendingIntentFlags))
            setAutoCancel(true)
        }
        (SoundPlayer.Holder.instance.context!!.getSystemService("vibrator") as Vibrator).vibrate(200)

        val manager =  context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // -1 asks for a random id: nextInt(8999) gives 0 to 8998, so ids fall in 1000 to 9998; any
        // other value is used as given and replaces a notification with the same id.
        val id = if (notificationId == -1) {
            SecureRandom().nextInt(8999) + 1000
        } else {
            notificationId
        }
        manager.notify(
            notificationTag,
            id,
            builder.build()
        )
    }

    /**
     * Any exception from cancelAll is printed and not rethrown.
     */
    override fun cancelAll() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            manager.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addNotification(notification: PushNotification, tooltip: Boolean) {
        // Uses PushNotification equality, so a duplicate is neither stored nor saved twice; the
        // tooltip is still enqueued.
        if (!pendingNotifications.contains(notification)) {
            pendingNotifications.add(notification)
            this.savePendingNotifications()
        }

        // Tooltips go into group 100, the same group clear removes.
        if (tooltip) {
            controller.security.enqueue(
                TooltipRequest(
                    100,
                    notification,
                    SelfCareTooltipAction()
                )
            )
        }
    }

    /**
     * Saves the now empty list, then stops the tooltip queue and drops group 100, the group
     * addNotification enqueues into.
     */
    override fun clear() {
        pendingNotifications.clear()
        this.savePendingNotifications()

        controller.security.run {
            stop()
            removeGroup(100)
        }
    }

    override fun setAppVisible(appVisible: Boolean) {
        this.appVisible = appVisible
    }

    override fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }
    // app.notification.NotificationController builtin methods End

    private fun savePendingNotifications() {
        // Writes the whole list as one JSON array under pending_notifications, the key the init
        // block reads back.
        Gson().let {
            it.toJson(pendingNotifications).let { json ->
                ApplicationLocalStore(context).saveString(
                    "pending_notifications",
                    json,
                    false
                )
            }
        }
    }

    /**
     * Returns whether the notification was pending and removes its first equal entry if so.
     */
    private fun removePendingBefore(notification: PushNotification): Boolean {
        return pendingNotifications.run {
            contains(notification).also {
                if (it) {
                    remove(notification)
                }
            }
        }
    }

    /**
     * The dialog state is handed over through the static defaultState, since the intent carries no
     * extras; FLAG_ACTIVITY_NEW_TASK is needed because the context is the application context, not
     * an activity.
     */
    private fun showBoostDialog(notification: PushNotification, closeListener: Runnable) {
        BoostPurchaseDialog.BoostDialogState().apply {
            this.title = notification.title
            this.subtitle = notification.subtitle
            this.message = notification.message

            this.closeListener = closeListener
            this.boostEnabled = true

            this.toolbarColor = R.color.yellow

        }.also {
            BoostPurchaseDialog.BoostDialogState.defaultState = it
        }

        val intent = Intent(context, BoostPurchaseDialog::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
