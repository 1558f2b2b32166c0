/*
 * Handles the button that leads to the fallback purchase by opening a confirmation dialog. Its
 * positive button runs ContinueOrDismissRunnable and its negative button uses
 * NegativeButtonCallback.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.app.Dialog;
import android.view.View;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.DialogUtils;

import callbacks.NegativeButtonCallback;

public final class PreBrowserClickListener implements View.OnClickListener {
    public final CommonActionDialog dialog;

    public PreBrowserClickListener(final CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // When no fallback action is configured, the click is ignored and no confirmation appears.
        if (dialog.config.fallbackAction != null) {
            final Dialog preBrowserDialog = DialogUtils.createDialogWithCallbacks(
                    dialog,
                    dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_title),
                    dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_message),
                    new ContinueOrDismissRunnable(dialog),
                    new NegativeButtonCallback(),
                    dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_positive),
                    dialog.getString(R.string.promo_purchase_dialog_pre_browser_dialog_button_negative));

            preBrowserDialog.show();
        }
    }
}
