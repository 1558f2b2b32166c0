/*
 * Adds the feedback overlay and the log scan to the chat lifecycle callbacks, and holds the
 * context, push token source and visitor profile that ChatStateObserver reads. The delayed message
 * from ChatStateObserver reaches handleMessage, which walks pendingLogs in insertion order and may
 * call showFeedbackOverlay. The overlay shows only when the feature is enabled and the given count
 * reaches the configured minimum. Visitor entry times are written back to the profile.
 */
package support.chat

import android.app.Activity
import android.content.Context
import android.os.Message
import android.transition.TransitionManager
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.widgets.ScreenClickListener
import com.alsabex.selfcare.au.R
import app.zendesk.settings.ChatSettings
import app.zendesk.settings.CsatPromptSettings
import app.zendesk.settings.UserInfo
import zendesk.chat.ChatLog
import zendesk.chat.ChatParticipant

internal class ZendeskChatActivityCallbacks(
    val context: Context,
    val pushTokenProvider: ChatSettings,
    val visitorProfile: UserInfo,
    private val chatSettings: CsatPromptSettings
) : ChatLifecycleCallbacks() {

    /**
     * Cached after the first lookup and cleared when the messaging screen stops, so a new screen's
     * view tree is searched again.
     */
    var feedbackOverlay: View? = null

    fun showFeedbackOverlay(activity: Activity, msgCount: Int) {
        val threshold = chatSettings.getMinimumRequiredAgentResponses()
        val enabled = chatSettings.isEnabled()
        if (msgCount >= threshold && enabled) {
            val screen = activity.window.decorView
            val messagingRoot: CoordinatorLayout? = screen.findViewById(R.id.zui_view_messaging)
            // Nothing is shown when the messaging layout is not in the window.
            if (messagingRoot != null) {
                if (feedbackOverlay == null) {
                    feedbackOverlay = messagingRoot.findViewById(R.id.view_feedback_overlay)
                    feedbackOverlay!!.setOnClickListener(
                        ScreenClickListener(
                            9,
                            activity
                        )
                    )
                }

                TransitionManager.beginDelayedTransition(messagingRoot)
                feedbackOverlay!!.visibility = View.VISIBLE
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val agentCarouselText = chatSettings.getQuestion()
        val randomName = chatSettings.getBotDisplayName()
        val feedbackEnabled = chatSettings.isEnabled()
        var handled = false

        when (msg.what) {
            MESSAGE_WHAT -> {
                // The flag stops a nested call from scanning while a scan runs; the result is true
                // only when a scan actually ran.
                if (!scanning) {
                    scanning = true
                    pendingLogs.values.forEachIndexed { index, item ->
                        when (item) {
                            is ChatLog.Message ->
                                if (feedbackEnabled && item.message.contains(agentCarouselText) && item.chatParticipant == ChatParticipant.AGENT && item.getDisplayName() == randomName) {
                                    // An agent message from the bot name that contains the
                                    // configured question passes a fixed count of 999 instead of a
                                    // counted value.
                                    showFeedbackOverlay(msg.obj as Activity, 999)
                                }

                            else -> {
                                if (item.type == ChatLog.Type.MEMBER_JOIN
                                    && item.chatParticipant == ChatParticipant.AGENT
                                    && item.getDisplayName() != randomName
                                ) {
                                    val activity = msg.obj as Activity
                                    val logs: List<ChatLog> = pendingLogs.values.toList()
                                    // Counts agent and visitor entries from the join onward, the
                                    // join itself included, and halves with integer division: 5
                                    // agent and 4 visitor entries give 9 / 2 = 4.
                                    val agentCount = logs.subList(index, logs.size)
                                        .count { it.chatParticipant == ChatParticipant.AGENT }
                                    val visitors = logs.subList(index, logs.size)
                                        .count { it.chatParticipant == ChatParticipant.VISITOR }
                                    showFeedbackOverlay(activity, (agentCount + visitors) / 2)
                                } else if (item.chatParticipant == ChatParticipant.VISITOR) {
                                    // Only non-message visitor entries reach here, since message
                                    // logs take the first branch; later entries overwrite earlier
                                    // times.
                                    visitorProfile.setLastChatTime(item.createdTimestamp)
                                }
                            }
                        }
                    }

                    scanning = false
                    handled = true
                }
            }
        }

        return handled
    }
}
