/*
 * Forwards androidx lifecycle events to HelpViewModel: callMethods acts only on ON_RESUME, calling
 * viewModel.onResume() each time the owner resumes, and ignores other events and any onAny
 * dispatch.
 */
package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HelpViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final HelpViewModel viewModel;

    public HelpViewModel_LifecycleAdapter(HelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always runs; with one, approveCall can refuse an onResume
            // already logged for this event.
            if (!flag || logger.approveCall("onResume", 1)) {
                viewModel.onResume();
            }
        }
    }
}
