package com.alsabex.selfcare.ui.dialog;

import app.referral.Status2;

/**
 * Turns a Status2 into a sequence built from its bills list.
 */
public final class BillsFlattenFunction implements io.reactivex.functions.Function {
    @Override
    public Object apply(Object any) {
        Status2 accOverview = (Status2) any;
        return io.reactivex.Observable.fromIterable(accOverview.bills);
    }
}
