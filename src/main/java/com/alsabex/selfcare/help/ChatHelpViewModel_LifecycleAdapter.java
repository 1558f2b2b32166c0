/*
 * Forwards androidx lifecycle events to ChatHelpViewModel: callMethods acts only on ON_CREATE,
 * calling viewModel.onCreate() once the owner is created, and ignores every other event and any
 * onAny dispatch.
 */
package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ChatHelpViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final ChatHelpViewModel viewModel;

    public ChatHelpViewModel_LifecycleAdapter(ChatHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // Without a logger the call always runs; with one, approveCall can refuse an onCreate
            // already logged for this event.
            if (!flag || logger.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
        }
    }
}
