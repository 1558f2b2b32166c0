/*
 * Dismiss listener attached in FullImageDialog.show(); it takes no action, so none of the dialog's
 * fields are cleared when the dialog closes.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.DialogInterface;

public final class FullImageDismissListener implements DialogInterface.OnDismissListener {

    public final FullImageDialog dialog;

    public FullImageDismissListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing to do on dismiss
    }
}
