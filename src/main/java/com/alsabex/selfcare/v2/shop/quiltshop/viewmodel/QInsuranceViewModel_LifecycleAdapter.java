/*
 * Calls getData on the QInsuranceViewModel in mReceiver when its lifecycle owner reaches
 * ON_CREATE, and ignores every other event.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class QInsuranceViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final QInsuranceViewModel mReceiver;

    public QInsuranceViewModel_LifecycleAdapter(QInsuranceViewModel qInsuranceViewModel) {
        this.mReceiver = qInsuranceViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are not handled here, so they return without effect.
        if (onAny) {
            return;
        }
        // With a logger, getData needs approveCall to return true first.
        if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || logger.approveCall("getData", 1))) {
            this.mReceiver.getData();
        }
    }
}
