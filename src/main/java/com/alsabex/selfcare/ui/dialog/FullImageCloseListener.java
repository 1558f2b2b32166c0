/*
 * Dismisses the full-image dialog's inner Dialog when the close button is tapped; if show() has
 * not yet created that Dialog, the click does nothing.
 */
package com.alsabex.selfcare.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class FullImageCloseListener implements View.OnClickListener {

    public final FullImageDialog dialog;

    public FullImageCloseListener(FullImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final Dialog innerDialog = dialog.dialog;
        if (innerDialog != null) {
            innerDialog.dismiss();
        }
    }
}
