/*
 * Receives Firebase data messages and routes each one down a single path. CleverTap campaign
 * pushes are rendered directly through ClevertapUtils. Zendesk pushes are parsed into a ZDPushData
 * and enqueued to GcmIntentService. Every other data message is enqueued to that same service with
 * its key/value pairs copied as string extras, and both enqueue paths share job id 50. On a token
 * refresh the new token is sent to CleverTap when enabled and is stored locally under
 * registration_token.
 */
package com.alsabex.selfcare.data.service

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.data.local.application.ApplicationLocalStore
import com.alsabex.selfcare.zendesk.model.ZDPushData
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.core.app.JobIntentService
import logging.AppLogger
import org.koin.android.ext.android.inject
import app.zendesk.ZendeskNotifications

class FcmListenerService : FirebaseMessagingService() {

    private val localStore by inject<ApplicationLocalStore>()

    /**
     * Copies every data entry into a Bundle of strings, so the service receives the raw push
     * fields as extras.
     */
    private fun forwardMessage(message: RemoteMessage) {
        val toGcmIntentService = Intent()
        toGcmIntentService.component =
            ComponentName(packageName, GcmIntentService::class.java.name)
        val bundle = Bundle()
        for ((key, value) in message.data) {
            bundle.putString(key, value)
        }
        toGcmIntentService.putExtras(bundle)
        JobIntentService.enqueueWork(
            this@FcmListenerService, GcmIntentService::class.java, 50,
            toGcmIntentService
        )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.tag("FcmListenerService").debug("onReceive()")

        try {
            // Messages with an empty data map are neither rendered nor forwarded.
            if (remoteMessage.data.isEmpty())
                return
            val extras = Bundle().apply {
                remoteMessage.data.forEach {
                    putString(it.key, it.value)
                }
            }
            // CleverTap campaigns are rendered by the CleverTap SDK itself
            if (ClevertapUtils.isEnabled() &&
                CleverTapAPI.getNotificationInfo(extras).fromCleverTap
            ) {
                // Notification channels exist only from API 26, so the marketing channel is
                // created before posting only on O and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ClevertapUtils.createNotificationChannel(
                        applicationContext,
                        getString(R.string.notification_channel_marketing)
                    )
                }
                ClevertapUtils.createNotification(applicationContext, extras)
                return
            }
        } catch (e: Exception) {
            // A failure during the CleverTap check ends processing, so the message is not tried as
            // Zendesk or forwarded.
            AppLogger.tag("FcmListenerService").error("Error parsing FCM message".plus(e.message))
            return
        }

        try {
            // A parse failure counts as "not a Zendesk push" rather than an error, which sends the
            // message to the plain forwarding path.
            val pushData: ZDPushData? = try {
                ZendeskNotifications.parsePushData(remoteMessage.data)
            } catch (e: Exception) {
                null
            }
            // Non-Zendesk messages are forwarded with their data as plain extras
            if (pushData == null) {
                forwardMessage(remoteMessage)
                return
            }
            val toGcmIntentService = Intent()
            toGcmIntentService.component =
                ComponentName(packageName, GcmIntentService::class.java.name)
            // Unlike forwardMessage, this attaches only the parsed object under x-zendesk and
            // leaves out the raw data fields.
            toGcmIntentService.putExtra("x-zendesk", pushData)
            JobIntentService.enqueueWork(
                this@FcmListenerService, GcmIntentService::class.java, 50,
                toGcmIntentService
            )
        } catch (e: Exception) {
            AppLogger.tag("FcmListenerService").error("Error parsing FCM message".plus(e.message))
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.tag("FcmListenerService")
            .debug("onNewToken %s", token)
        if (ClevertapUtils.isEnabled()) {
            ClevertapUtils.clevertapDefaultInstance?.let {
                it.pushFcmRegistrationId(token, true)
            }
        }
        // The token is saved whether or not CleverTap is enabled.
        localStore.putString("registration_token", token, false)
    }
}
