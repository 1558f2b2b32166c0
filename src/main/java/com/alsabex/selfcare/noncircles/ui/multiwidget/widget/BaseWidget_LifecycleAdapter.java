/*
 * Forwards androidx lifecycle events to BaseWidget: callMethods acts only on ON_DESTROY, calling
 * widget.onDestroy() when the owner is destroyed, and ignores every other event and any onAny
 * dispatch.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.widget;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseWidget_LifecycleAdapter implements GeneratedAdapter {
    public final BaseWidget widget;

    public BaseWidget_LifecycleAdapter(BaseWidget widget) {
        this.widget = widget;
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
                widget.onDestroy();
            }
        }
    }
}
