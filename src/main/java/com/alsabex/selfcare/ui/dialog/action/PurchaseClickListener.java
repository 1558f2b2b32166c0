/*
 * Runs the dialog's closeAction on click with the dialog's disposables. A CreditCardLauncher first
 * gets the dialog as its context and the dialog's creditCardListener.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

import actions.CreditCardLauncher;
import actions.PurchaseAction;

public final class PurchaseClickListener implements View.OnClickListener {
    public final CommonActionDialog dialog;

    public PurchaseClickListener(final CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final PurchaseAction primaryAction = dialog.config.closeAction;
        if (primaryAction != null) {
            // BoostSelectRunnable stores a bare CreditCardLauncher as closeAction, so its context
            // and listener are filled in here, just before perform().
            if (primaryAction instanceof CreditCardLauncher) {
                final CreditCardLauncher creditCardLauncher = (CreditCardLauncher) primaryAction;
                creditCardLauncher.context = dialog;
                creditCardLauncher.listener = dialog.creditCardListener;
            }

            primaryAction.perform(dialog.disposables);
        }
    }
}
