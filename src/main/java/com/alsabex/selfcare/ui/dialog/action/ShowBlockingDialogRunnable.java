/*
 * Shows a message dialog over the owner's dialog, built from only a title and message with the
 * five remaining arguments null, and makes it non-cancelable.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.app.Dialog;

import com.alsabex.selfcare.util.DialogUtils;

public final class ShowBlockingDialogRunnable implements Runnable {
    public final CommonActionDialog.DialogActionListener owner;
    public final String title;
    public final String message;

    public ShowBlockingDialogRunnable(final CommonActionDialog.DialogActionListener owner, final String title, final String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        final Dialog dialog = DialogUtils.buildDialog(owner.dialog, title, message,
                null, null, null, null, null);
        dialog.show();
        // With setCancelable(false), the back key no longer dismisses the dialog, so it stays
        // until code dismisses it.
        dialog.setCancelable(false);
    }
}
