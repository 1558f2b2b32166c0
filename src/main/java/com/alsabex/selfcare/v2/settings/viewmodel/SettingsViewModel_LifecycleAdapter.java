/*
 * Forwards lifecycle events to the SettingsViewModel in mReceiver, calling onRefreshData each time
 * the owner reaches ON_START, so it runs again on every return to the started state.
 */
package com.alsabex.selfcare.v2.settings.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SettingsViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final SettingsViewModel mReceiver;

    public SettingsViewModel_LifecycleAdapter(SettingsViewModel settingsViewModel) {
        this.mReceiver = settingsViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // Without a logger the call always happens; with one, only if approveCall accepts
        // onRefreshData with 1.
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onRefreshData", 1))) {
            this.mReceiver.onRefreshData();
        }
    }
}
