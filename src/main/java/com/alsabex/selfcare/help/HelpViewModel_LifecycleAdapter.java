package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

public class HelpViewModel_LifecycleAdapter implements k_2 {
    public final HelpViewModel viewModel;

    public HelpViewModel_LifecycleAdapter(HelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Only ON_RESUME is forwarded, so onResume runs on every resume; calls with onAny set return
     * early.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, z_2 logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // The call is skipped only when a logger is given and e() returns false.
            if (!flag || logger.e("onResume")) {
                viewModel.onResume();
            }
        }
    }
}
