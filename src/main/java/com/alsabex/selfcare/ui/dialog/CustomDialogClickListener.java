/*
 * Handles the primary button of CustomDialog. When data.primaryCallback is set, it decides whether
 * the dialog finishes. Otherwise the dialog finishes, and data.dismissAction, if any, is posted to
 * the primary button's queue to run afterwards.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CustomDialogClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CustomDialog currentDialog = dialog;
        CustomDialog.CustomDialogData.DismissInterceptor interceptor = currentDialog.data.primaryCallback;
        if (interceptor != null) {
            if (interceptor.shouldFinish(currentDialog)) {
                currentDialog.finish();
            }
        } else {
            currentDialog.finish();
            Runnable dismissAction = currentDialog.data.dismissAction;
            if (dismissAction != null) {
                currentDialog.views.primaryButton.post(dismissAction);
            }
        }
    }
}
