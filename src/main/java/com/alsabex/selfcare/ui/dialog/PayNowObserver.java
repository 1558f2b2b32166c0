/*
 * Receives the result of a pay-now request started from the outstanding bills dialog and updates
 * that dialog. Every outcome removes the touch listener that BillPayClickListener added and
 * refreshes the adapter. A response with a code counts as a payment, shows its message and, unless
 * the code is -1, marks the selected bill as paid. A response without a code, or a thrown error,
 * shows an error dialog instead.
 */
package com.alsabex.selfcare.ui.dialog;

import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.DialogUtils;

import app.billing.BillPaymentResponse;

public final class PayNowObserver implements io.reactivex.SingleObserver {
    public final PayOutstandingBillsDialog dialog;

    public PayNowObserver(PayOutstandingBillsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Adding the subscription to the dialog's disposables lets it be disposed together with
        // the dialog's other work.
        dialog.disposables.add(disposable);
    }

    @Override
    public void onSuccess(Object result) {
        BillPaymentResponse response = (BillPaymentResponse) result;
        PayOutstandingBillsDialog innerDialog = dialog;
        innerDialog.billList.removeOnItemTouchListener(innerDialog.touchListener);

        if (response.getCode() != null) {

            // paymentMade is set for any non-null code, including -1.
            innerDialog.paymentMade = true;

            final String title = response.getTitle() != null ? response.getTitle() : dialog.getString(R.string.pay_now_confirmation_title);
            final String message = response.getMessage() != null ? response.getMessage() : dialog.getString(R.string.pay_now_success_message);
            DialogUtils.createDialog(innerDialog, title, message).show();

            if (response.getCode() != -1) {

                // The bill is matched by the id saved when its button was tapped; only the first
                // match is marked, and if none matches the list is left unchanged.
                for (BillHistoryModel bill : innerDialog.bills) {
                    if (innerDialog.selectedBillId.equals(bill.getId())) {

                        bill.markPaidForOutstandingBillsDialog();

                        break;
                    }
                }

                innerDialog.adapter.bills = innerDialog.bills;
                innerDialog.adapter.notifyDataSetChanged();
            } else {
                innerDialog.adapter.notifyDataSetChanged();
            }
        } else {

            innerDialog.adapter.notifyDataSetChanged();

            if (response.getError() == null) {
                DialogUtils.createErrorDialog(innerDialog, dialog.getString(R.string.dialog_error_message_unknown)).show();
            } else {
                final String title = response.getError().getTitle() != null ? response.getError().getTitle() : innerDialog.getString(R.string.pay_now_confirmation_title);
                final String message = response.getError().getMessage() != null ? response.getError().getMessage() : innerDialog.getString(R.string.dialog_error_message_unknown);
                DialogUtils.createDialog(innerDialog, title, message).show();
            }

        }
    }

    @Override
    public void onError(Throwable throwable) {
        PayOutstandingBillsDialog innerDialog = dialog;
        PayOutstandingBillsDialog.showError(innerDialog, throwable);
        innerDialog.adapter.notifyDataSetChanged();
        innerDialog.billList.removeOnItemTouchListener(innerDialog.touchListener);
    }
}
