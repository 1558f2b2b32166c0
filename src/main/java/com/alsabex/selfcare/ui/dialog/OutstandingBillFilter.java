/*
 * Holds one target object used by three unrelated methods: a bill filter that keeps bills with an
 * amount still owed, a handler that stores a provided native component in a Crashlytics proxy, and
 * a sender of raw bytes over a data transport. handle and b cast target to the type each needs, so
 * an instance works only for the method matching what it was built with; test ignores target.
 */
package com.alsabex.selfcare.ui.dialog;

import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.api.model.account.PriceModel;

import ql.s0_2;

public final class OutstandingBillFilter implements io.reactivex.functions.Predicate, com.google.firebase.inject.Deferred.DeferredHandler, s0_2.b_2 {
    public final Object target;

    public OutstandingBillFilter(Object target) {
        this.target = target;
    }

    @Override
    public void handle(com.google.firebase.inject.Provider provider) {
        com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy proxy = (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy) target;
        com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent component = (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent) provider.get();
        // The proxy keeps the available component in a private field: set through reflection.
        try {
            java.lang.reflect.Field available = proxy.getClass().getDeclaredField("availableNativeComponent");
            available.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicReference<Object>) available.get(proxy)).set(component);
        } catch (ReflectiveOperationException e) {
            // A missing field or a denied access is rethrown unchecked, so the failure reaches the
            // caller.
            throw new IllegalStateException(e);
        }
    }

    public void b(byte[] bytes) {
        com.google.android.datatransport.Transport<byte[]> transport = (com.google.android.datatransport.Transport<byte[]>) target;
        transport.send(com.google.android.datatransport.Event.ofData(bytes));
    }

    @Override
    public final boolean test(Object any) {
        BillHistoryModel it = (BillHistoryModel) any;
        int i = PayOutstandingBillsDialog.requestCode;
        PriceModel price = it.getPrice();
        double value = price == null ? 0.0d : price.getValue();
        PriceModel paid = it.getPaid();
        // A null price or paid counts as 0; e.g. price 50 and paid 20 gives 30 and passes, while
        // price 50 and paid 50, or both null, gives 0 and is filtered out.
        return value - (paid == null ? 0.0d : paid.getValue()) > 0.0d;
    }
}
