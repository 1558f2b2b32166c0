/*
 * Forwards androidx lifecycle events to ActionHandler: callMethods acts only on ON_DESTROY,
 * calling actionHandler.onDestroy() when the owner is destroyed, and ignores every other event and
 * any onAny dispatch.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.action;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ActionHandler_LifecycleAdapter implements GeneratedAdapter {
    public final ActionHandler actionHandler;

    public ActionHandler_LifecycleAdapter(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean flag = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always runs; with one, approveCall can refuse an onDestroy
            // already logged for this event.
            if (!flag || logger.approveCall("onDestroy", 1)) {
                actionHandler.onDestroy();
            }
        }
    }
}
