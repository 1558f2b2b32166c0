/*
 * Starts a pay-now request for the bill whose row was tapped, reading the bill from the clicked
 * view's tag and the shared state from the adapter's host dialog. It adds the dialog's touch
 * listener to the bill list and records the selected bill id before sending the request, so
 * PayNowObserver can find the paid bill and remove that listener when the result arrives. The bill
 * id is also sent as the account id.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.api.model.account.BillHistoryModel;

public final class BillPayClickListener implements View.OnClickListener {
    public final PayOutstandingBillsDialog.BillsAdapter adapter;
    public final PayOutstandingBillsDialog.BillViewHolder viewHolder;


    public BillPayClickListener(PayOutstandingBillsDialog.BillsAdapter adapter, PayOutstandingBillsDialog.BillViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        BillHistoryModel bill = (BillHistoryModel) v.getTag();
        PayOutstandingBillsDialog adapterDialog = (PayOutstandingBillsDialog) adapter.host;

        adapterDialog.billList.addOnItemTouchListener(adapterDialog.touchListener);

        adapterDialog.selectedBillId = bill.getId();


        String accountId = bill.getId();
        double amount = bill.getPayNowPrice().getValue();

        adapterDialog.payNowRepository.getValue().startPayment(String.valueOf(amount), accountId).subscribe(new PayNowObserver(adapterDialog));

        viewHolder.progressView.setVisibility(View.VISIBLE);
        v.setEnabled(false);
        v.animate().setDuration(10).alpha(0.4f);
    }
}
