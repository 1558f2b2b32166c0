package com.alsabex.selfcare.ui.dialog;

import app.referral.BillsOverview;

/**
 * Turns a BillsOverview into a sequence built from its bills list.
 */
public final class BillsFlattenFunction implements io.reactivex.functions.Function {
    @Override
    public Object apply(Object any) {
        BillsOverview accOverview = (BillsOverview) any;
        return io.reactivex.Observable.fromIterable(accOverview.bills);
    }
}
