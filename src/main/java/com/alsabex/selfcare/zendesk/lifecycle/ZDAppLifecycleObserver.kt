package com.alsabex.selfcare.zendesk.lifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.support.AdapterFactory
import support.chat.ChatSessionStateObserver
import zendesk.chat.ObservationScope

/**
 * Follows the support chat while the app is in the foreground: whether an agent is connected is
 * kept up to date from the chat state, and observing stops when the app goes to the background.
 */
class ZDAppLifecycleObserver(context: Context) : LifecycleObserver {
    var isAgentConnected = false

    private var observationScope: ObservationScope? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        val providers = AdapterFactory.chat().providers() ?: return
        observationScope?.cancel()
        val scope = ObservationScope()
        observationScope = scope
        providers.chatProvider().observeChatState(scope, ChatSessionStateObserver(this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        observationScope?.cancel()
        observationScope = null
    }
}
