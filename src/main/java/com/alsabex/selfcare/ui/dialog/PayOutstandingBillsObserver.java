/*
 * Receives the outstanding bills list for the dialog. On success it hides the progress bar and
 * stores the same list in both the dialog and the adapter, which PayNowObserver later searches and
 * refreshes. On error it hides the progress bar and shows the error.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.api.model.account.BillHistoryModel;

import java.util.List;

public final class PayOutstandingBillsObserver implements io.reactivex.SingleObserver {
    public final PayOutstandingBillsDialog dialog;

    public PayOutstandingBillsObserver(PayOutstandingBillsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Not needed
    }

    @Override
    public void onSuccess(Object result) {
        List<BillHistoryModel> bills = (List<BillHistoryModel>) result;
        dialog.progressBar.setVisibility(View.GONE);
        dialog.bills = bills;
        dialog.adapter.bills = bills;
        dialog.adapter.notifyDataSetChanged();
    }


    @Override
    public void onError(Throwable throwable) {
        dialog.progressBar.setVisibility(View.GONE);
        PayOutstandingBillsDialog.showError(dialog, throwable);
    }

}
