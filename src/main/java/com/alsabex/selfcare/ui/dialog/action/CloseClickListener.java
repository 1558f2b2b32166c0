/*
 * Click handler for the close button that passes the click to the dialog's checkPendingAction(),
 * as the refresh listener does.
 */
package com.alsabex.selfcare.ui.dialog.action;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final CommonActionDialog dialog;

    public CloseClickListener(final CommonActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.checkPendingAction();
    }
}
