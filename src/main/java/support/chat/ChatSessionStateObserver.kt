/*
 * Keeps the app lifecycle observer's agent-connected flag in step with chat state. Each update
 * recomputes the flag from scratch: it is true only while the session is STARTED and at least one
 * log entry comes from an agent, so any other status resets it to false.
 */
package support.chat

import android.util.Log
import com.alsabex.selfcare.zendesk.lifecycle.ZDAppLifecycleObserver
import zendesk.chat.ChatParticipant
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.Observer

class ChatSessionStateObserver(
    private val lifecycleObserver: ZDAppLifecycleObserver
) : Observer<ChatState> {
    override fun update(state: ChatState) {
        Log.i("STATE", "state: ${state.chatSessionStatus.name}")
        var isAgentConnected = false
        if (state.chatSessionStatus == ChatSessionStatus.STARTED) {
            // All logs are checked; an agent counts as connected when any entry belongs
            // to an agent.
            if (state.chatLogs.any { it.chatParticipant == ChatParticipant.AGENT }) {
                isAgentConnected = true
            }
        }

        lifecycleObserver.isAgentConnected = isAgentConnected
    }
}
