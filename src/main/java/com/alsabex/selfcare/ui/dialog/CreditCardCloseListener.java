/*
 * Done-button click handler that finishes the CreditCardUpdateDialog it was given.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CreditCardCloseListener implements View.OnClickListener {
    public final CreditCardUpdateDialog dialog;

    public CreditCardCloseListener(CreditCardUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.finish();
    }
}
