/*
 * Ties a DashboardLifecycleObserver's registration to its owner's lifecycle: register runs on
 * ON_START and unregister on ON_STOP, so the two calls follow the owner's start and stop.
 */
package com.alsabex.selfcare.v2.dashboard;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DashboardLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final DashboardLifecycleObserver mReceiver;

    public DashboardLifecycleObserver_LifecycleAdapter(DashboardLifecycleObserver dashboardLifecycleObserver) {
        this.mReceiver = dashboardLifecycleObserver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored; only the two named events act.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // A logger, when present, must approve the name with 1; the return after the ON_START
            // branch skips the ON_STOP check either way.
            if (!hasLogger || logger.approveCall("register", 1)) {
                this.mReceiver.register();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("unregister", 1))) {
            this.mReceiver.unregister();
        }
    }
}
