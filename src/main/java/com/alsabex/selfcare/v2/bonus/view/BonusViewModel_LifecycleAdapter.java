/*
 * Forwards lifecycle events to the BonusViewModel in mReceiver, calling its getBonusList once the
 * owner reaches ON_CREATE.
 */
package com.alsabex.selfcare.v2.bonus.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BonusViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final BonusViewModel mReceiver;

    public BonusViewModel_LifecycleAdapter(BonusViewModel bonusViewModel) {
        this.mReceiver = bonusViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny do nothing, since only specific events matter here.
        if (onAny) {
            return;
        }
        // Without a logger getBonusList always runs; with one, only when approveCall accepts the
        // name with 1.
        if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || logger.approveCall("getBonusList", 1))) {
            this.mReceiver.getBonusList();
        }
    }
}
