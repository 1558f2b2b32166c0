/*
 * Forwards lifecycle events to the OffersViewModel in mReceiver, so its getData runs when the
 * owner reaches ON_CREATE.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class OffersViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final OffersViewModel mReceiver;

    public OffersViewModel_LifecycleAdapter(OffersViewModel offersViewModel) {
        this.mReceiver = offersViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // onAny calls return at once; this adapter only reacts to ON_CREATE.
        if (onAny) {
            return;
        }
        // A present logger must approve getData with 1 before the call.
        if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || logger.approveCall("getData", 1))) {
            this.mReceiver.getData();
        }
    }
}
