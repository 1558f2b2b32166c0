package com.alsabex.selfcare.ui.dialog;

import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.api.model.account.PriceModel;
import com.google.android.datatransport.Priority;

import ql.s0_2;

/**
 * One class serves three unrelated callbacks. target must have the type each one casts it to, or
 * the cast fails.
 */
public final class OutstandingBillFilter implements io.reactivex.functions.Predicate, vl.a_2.a_3, s0_2.b_2 {
    public final Object target;

    public OutstandingBillFilter(Object target) {
        this.target = target;
    }

    @Override
    public void a(vl.b_2 provider) {
        lk.c_2 proxy = (lk.c_2) target;
        lk.a_2 component = (lk.a_2) provider.get();
        proxy.b.set(component);
    }

    public void b(byte[] bytes) {
        rg.e transport = (rg.e) target;
        rg.a_2 event = new rg.a_2<>(bytes, Priority.DEFAULT);
        ((ug.v_2) transport).a(event, new ug.u_2());
    }

    @Override
    public final boolean test(Object any) {
        BillHistoryModel it = (BillHistoryModel) any;
        int i = PayOutstandingBillsDialog.requestCode;
        PriceModel price = it.getPrice();
        // A missing price or paid amount counts as zero. Price 50, paid 20 passes; both null gives
        // 0 and is dropped.
        double value = price == null ? 0.0d : price.getValue();
        PriceModel paid = it.getPaid();
        return value - (paid == null ? 0.0d : paid.getValue()) > 0.0d;
    }
}
