package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

public class ChatHelpViewModel_LifecycleAdapter implements k_2 {
    public final ChatHelpViewModel viewModel;

    public ChatHelpViewModel_LifecycleAdapter(ChatHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Only ON_CREATE is forwarded to the view model, and nothing is dispatched when onAny is true.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, z_2 logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With no logger, onCreate always runs.
            if (!flag || logger.e("onCreate")) {
                viewModel.onCreate();
            }
        }
    }
}
