package com.alsabex.selfcare.noncircles.ui.multiwidget.action;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.k_2;
import androidx.lifecycle.z_2;

public class ActionHandler_LifecycleAdapter implements k_2 {
    public final ActionHandler actionHandler;

    public ActionHandler_LifecycleAdapter(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Only ON_DESTROY reaches the handler, and other events are dropped, as are calls with onAny
     * set.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, z_2 logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is given, onDestroy runs only if e("onDestroy") returns true.
            if (!flag || logger.e("onDestroy")) {
                actionHandler.onDestroy();
            }
        }
    }
}
