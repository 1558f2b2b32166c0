/*
 * Forwards lifecycle events to the ZDAppLifecycleObserver in mReceiver: onMoveToForeground runs on
 * ON_RESUME and onMoveToBackground on ON_STOP, so the two calls follow the owner's resume and
 * stop.
 */
package com.alsabex.selfcare.zendesk.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ZDAppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final ZDAppLifecycleObserver mReceiver;

    public ZDAppLifecycleObserver_LifecycleAdapter(ZDAppLifecycleObserver zDAppLifecycleObserver) {
        this.mReceiver = zDAppLifecycleObserver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny calls return untouched.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // A present logger must approve each call with its name and 1; either way the
            // ON_RESUME branch returns before the ON_STOP check.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.mReceiver.onMoveToForeground();
                return;
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onMoveToBackground", 1))) {
            this.mReceiver.onMoveToBackground();
        }
    }
}
