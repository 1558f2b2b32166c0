/*
 * Click action for a row: posts a BoostSelectRunnable for the row's add-on on the dialog's handler
 * 400 ms later, then finishes the boost dialog.
 */
package com.alsabex.selfcare.ui.dialog.boost;

import com.alsabex.api.model.account.BoostAddonModel;

public final class PurchaseCompleteRunnable implements Runnable {
    public final BoostListAdapter adapter;

    public PurchaseCompleteRunnable(final BoostListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        final BoostListAdapter adapter = this.adapter;

        if (adapter.listener != null) {
            final BoostAddonModel addon = adapter.addon;
            // The cast holds because BoostListAdapter's constructor only accepts a
            // BoostPurchaseCallback; a null listener skips the whole step.
            final BoostPurchaseDialog.BoostPurchaseCallback callback = (BoostPurchaseDialog.BoostPurchaseCallback) adapter.listener;
            final BoostPurchaseDialog dialog = callback.getDialog();
            dialog.handler.postDelayed(new BoostSelectRunnable(
                    callback,
                    addon), 400L);

            dialog.finish();
        }
    }
}
