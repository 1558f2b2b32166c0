/*
 * Reacts to chat state on the messaging screen, reading and writing the shared state held by
 * ChatLifecycleCallbacks. On the first STARTED update per screen it sends the visitor's profile,
 * tags, push token and note. Every STARTED update then merges the logs into pendingLogs and
 * reschedules the handler's scan one second ahead. ENDED discards collected logs and resets the
 * stored last chat time to 0.
 */
package support.chat

import app.support.AdapterFactory
import android.app.Activity
import com.alsabex.selfcare.au.R
import zendesk.chat.ChatSession
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.Observer
import zendesk.chat.PushNotificationsProvider
import zendesk.chat.VisitorInfo

internal class ChatStateObserver(
    private val lifecycleCallbacks: ChatLifecycleCallbacks,
    private val activity: Activity
) : Observer<ChatState> {
    override fun update(state: ChatState) {
        val status = state.chatSessionStatus
        val pendingLogs = lifecycleCallbacks.pendingLogs

        when (status) {
            ChatSessionStatus.STARTED -> {
                // The flag is set before any call so later updates skip this block; it is cleared
                // only when the messaging activity is destroyed.
                if (!lifecycleCallbacks.visitorInfoSent) {
                    lifecycleCallbacks.visitorInfoSent = true
                    val key = "zd_automation_field"
                    val callbacks = lifecycleCallbacks as ZendeskChatActivityCallbacks

                    val pushProvider = callbacks.pushTokenProvider
                    val providers = AdapterFactory.chat().providers()!!
                    val visitorInfo = VisitorInfo.builder()
                        .withEmail(callbacks.visitorProfile.getEmail())
                        .withName(callbacks.visitorProfile.getName())
                        .withPhoneNumber(callbacks.visitorProfile.getPhoneNumber())
                        .build()
                    providers.profileProvider().setVisitorInfo(visitorInfo, null)
                    providers.profileProvider()
                        .addVisitorTags(listOf(key, "userid:" + callbacks.visitorProfile.getUserId()), null)

                    // Sends the token on the chat session reached through the provider's private
                    // chatSessionManager field and its getData method; any exception from the
                    // reflection or the cast falls back to the public registerPushToken.
                    try {
                        val chatSessionMgr =
                            PushNotificationsProvider::class.java.getDeclaredField("chatSessionManager")
                        chatSessionMgr.isAccessible = true
                        val manager = chatSessionMgr[providers.pushNotificationsProvider()]
                        val chatSession = manager.javaClass.getMethod("getData").invoke(manager)
                        val session = chatSession as ChatSession
                        session.sendPushToken(pushProvider.getRegistrationToken(), PushTokenCallback())
                    } catch (ex: Exception) {
                        providers.pushNotificationsProvider()
                            .registerPushToken(pushProvider.getRegistrationToken())
                    }

                    var siNumber =
                        callbacks.context.getString(
                            R.string.zendesk_chat_si_number,
                            callbacks.visitorProfile.getServiceInstanceNumber()
                        )
                    val additionalVisitorNote = pushProvider.getCachedToken()

                    // A non-empty cached token goes first on its own line, so token T and number
                    // text S give T and S joined by a newline; otherwise the note is only the
                    // number text.
                    if (!additionalVisitorNote.isNullOrEmpty()) {
                        siNumber = arrayOf<String>(additionalVisitorNote, siNumber)
                            .joinToString(separator = "\n")
                    }

                    providers.profileProvider().setVisitorNote(siNumber, null)
                }

                val chatLogs = state.chatLogs
                for (log in chatLogs) {
                    // Keyed by timestamp, so logs already seen are replaced rather than added
                    // again.
                    pendingLogs[log.createdTimestamp] = log
                }

                // Removing the queued message first debounces the scan: a burst of updates less
                // than a second apart yields one scan, one second after the last. Nothing is
                // posted if no handler exists.
                lifecycleCallbacks.handler?.apply {
                    removeMessages(lifecycleCallbacks.MESSAGE_WHAT)

                    val message =
                        obtainMessage(
                            lifecycleCallbacks.MESSAGE_WHAT
                        )
                    message.obj = activity
                    sendMessageDelayed(message, 1000)
                }
            }

            ChatSessionStatus.ENDED -> {
                pendingLogs.clear()
                (lifecycleCallbacks as ZendeskChatActivityCallbacks).visitorProfile.setLastChatTime(0)
            }

            else -> {
            }
        }
    }
}
