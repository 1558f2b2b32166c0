/*
 * Click handler for the refresh button that runs the dialog's checkPendingAction(), the same call
 * CloseClickListener makes.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final CommonActionDialog dialog;

    public RefreshClickListener(final CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.checkPendingAction();
    }
}
