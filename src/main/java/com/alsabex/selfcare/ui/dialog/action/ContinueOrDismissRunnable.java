/*
 * Positive-button action of the pre-browser confirmation. Once the fallback action is confirmed,
 * it runs the dialog's credit card updater; otherwise it performs the fallback and disables the
 * dialog's buttons.
 */
package com.alsabex.selfcare.ui.dialog.action;

import actions.PurchaseAction;

public final class ContinueOrDismissRunnable implements Runnable {
    public final CommonActionDialog dialog;

    public ContinueOrDismissRunnable(final CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.config.fallbackAction.isConfirmed()) {
            dialog.creditCardUpdater.run();
        } else {
            final PurchaseAction fallbackAction = dialog.config.fallbackAction;
            boolean completed = (fallbackAction == null || fallbackAction.perform(dialog.disposables));

            // When perform() returns false, the dialog finishes and then schedules its dismissal;
            // a null fallback counts as completed.
            if (!completed) {
                dialog.finish();
                dialog.scheduleDismiss();
            }

            dialog.views.setButtonsEnabled(false);
        }
    }
}
