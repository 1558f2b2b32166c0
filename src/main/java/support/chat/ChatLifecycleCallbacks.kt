/*
 * Tracks the messaging screen's lifecycle for chat, owning the handler, the observation scope and
 * the pendingLogs map that ChatStateObserver fills and the subclass's handleMessage scans.
 * Creation sets up a main-thread handler whose callback is this object, each resume registers a
 * fresh chat state observer, stop drops the cached feedback overlay, and destroy resets the chat
 * state. Other activities are ignored.
 */
package support.chat

import app.support.AdapterFactory
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import zendesk.chat.ChatLog
import zendesk.chat.ObservationScope
import zendesk.messaging.MessagingActivity

internal abstract class ChatLifecycleCallbacks : Application.ActivityLifecycleCallbacks, Handler.Callback {
    var visitorInfoSent = false
    /**
     * Keyed by log timestamp, and mutableMapOf keeps insertion order, so scans walk logs in the
     * order first seen and repeated updates overwrite entries.
     */
    val pendingLogs: MutableMap<Long, ChatLog> = mutableMapOf()

    var observationScope: ObservationScope? = null
    var handler: Handler? = null

    var scanning = false
    /**
     * Shared what-code for the delayed scan message, used both to post it and to cancel it.
     */
    val MESSAGE_WHAT = 213824

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is MessagingActivity) return

        // Created once and reused for later messaging screens.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper(), this)
        }

        observationScope = ObservationScope()
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is MessagingActivity) return

        // Clear any active chat notifications
        NotificationManagerCompat.from(activity).cancel("ZDNotificationTag", 54832428)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is MessagingActivity) return

        val providers = AdapterFactory.chat().providers()!!
        // Drops the observer of an earlier resume; the new one is registered on a fresh scope.
        observationScope?.cancel()
        observationScope = ObservationScope()
        providers.chatProvider()
            .observeChatState(observationScope!!, ChatStateObserver(this, activity))
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is MessagingActivity) return

        (this as ZendeskChatActivityCallbacks).feedbackOverlay = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is MessagingActivity) return

        // Reset so a chat on the next messaging screen sends visitor info again; the queued scan
        // is removed so it cannot run with this destroyed activity.
        visitorInfoSent = false

        observationScope?.cancel()
        handler?.removeMessages(MESSAGE_WHAT)
        pendingLogs.clear()
    }
}
