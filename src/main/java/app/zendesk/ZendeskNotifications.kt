/*
 * Holds process-wide Zendesk settings and helpers, and turns chat push payloads into Android
 * notifications. The lateinit settings and the nullable helpers are assigned from outside this
 * object, so zendeskChat and zendeskSupport throw until they are set. parsePushData has the
 * Zendesk chat push provider decode a raw data map and keeps only new-message and end-chat events.
 * showPushNotification formats such an event into localised text, and postNotification posts it on
 * a fixed channel.
 */
package app.zendesk

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.support.AdapterFactory
import app.zendesk.settings.ChatSettings
import app.zendesk.settings.CsatPromptSettings
import app.zendesk.settings.UserInfo
import app.zendesk.settings.ZendeskSettings
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.zendesk.model.ZDPushData
import zendesk.chat.PushData

object ZendeskNotifications {
    // Current Zendesk configurations and helpers
    lateinit var supportDataProvider: ZendeskSettings
    lateinit var chatDataProvider: ChatSettings
    @SuppressLint("StaticFieldLeak")
    var chatHelper: ZendeskChat? = null
    lateinit var userDataProvider: UserInfo
    lateinit var zdRemoteConfigDataProvider: CsatPromptSettings
    @SuppressLint("StaticFieldLeak")
    var supportHelper: ZendeskHelpCenter? = null

    /** The chat helper that the application sets up at start; reading it earlier throws. */
    val zendeskChat: ZendeskChat
        get() = chatHelper!!

    /** The help-centre helper that the application sets up at start; reading it earlier throws. */
    val zendeskSupport: ZendeskHelpCenter
        get() = supportHelper!!

    @JvmStatic
    fun parsePushData(data: Map<String, String>): ZDPushData? {
        // The !! throws if no chat providers are available.
        val providers = AdapterFactory.chat().providers()!!

        // A null result from the push provider ends parsing with null.
        val pushData = providers.pushNotificationsProvider().processPushNotification(data)
            ?: return null
        // Any push type other than END and MESSAGE also yields null, so callers only ever receive
        // these two ZDPushData kinds.
        return when (pushData.type) {
            PushData.Type.END -> ZDPushData.EndChat(
                pushData.timestamp,
                pushData.author,
                pushData.message
            )

            PushData.Type.MESSAGE -> ZDPushData.NewMessage(
                pushData.timestamp,
                pushData.author,
                pushData.message
            )

            else -> null
        }
    }

    @JvmStatic
    fun showPushNotification(context: Context, pushData: ZDPushData) {
        // The when has no else branch, so it depends on NewMessage and EndChat being the only
        // ZDPushData subtypes.
        val message = when (pushData) {
            is ZDPushData.NewMessage ->
                context.getString(
                    R.string.zendesk_new_chat_message_notification_text,
                    pushData.displayText()
                )

            is ZDPushData.EndChat ->
                context.getString(
                    R.string.zendesk_end_chat_notification_text,
                    pushData.displayText()
                )

        }
        postNotification(context, context.getString(R.string.app_name), message)
    }

    @SuppressLint("InlinedApi")
    private fun postNotification(context: Context, title: String?, message: String?) {
        val notificationManager = NotificationManagerCompat.from(context)

        // Tapping the notification starts LaunchActivity in this package, addressed by explicit
        // component name, with action "action_live_chat_notification".
        val intent = Intent("action_live_chat_notification")
            .setComponent(
                ComponentName(
                    context.packageName,
                    "com.alsabex.selfcare.v2.splash.LaunchActivity"
                )
            )

        // From Android 12 (API 31, S), a PendingIntent must declare its mutability, so
        // FLAG_MUTABLE is added there; FLAG_UPDATE_CURRENT makes the reused request code 0 refresh
        // the intent each time.
        val notificationBuilder =
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_notification)
                .setColor(ContextCompat.getColor(context, R.color.circlesPrimary))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message ?: ""))
                .setContentTitle(title ?: context.getString(R.string.app_name))
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                .setAutoCancel(true)

        // Channels exist only from Android 8 (API 26, O); creating a channel whose ID already
        // exists updates it instead of adding a second one, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.zendesk_chat_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(notificationChannel)
            }

            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID)
        }
        val notification = notificationBuilder.build()
        // The fixed tag and ID make each new post replace the previous Zendesk chat notification
        // instead of stacking next to it.
        notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification)
    }

    private const val NOTIFICATION_CHANNEL_ID = "ZDNotifChannelID"
    private const val NOTIFICATION_TAG = "ZDNotificationTag"
    private const val NOTIFICATION_ID = 54832428
}
