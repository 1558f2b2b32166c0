/*
 * Handles a custom dialog's button click by finishing the dialog, unless a dismiss interceptor is
 * set, in which case the interceptor decides whether to finish.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

public final class CustomDialogButtonListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public CustomDialogButtonListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        //Applied logic to intercept/cancel dismiss operation
        final CustomDialog.CustomDialogData.DismissInterceptor interceptor = dialog.data.secondaryCallback;
        if (interceptor != null) {

            final boolean shouldDismiss = interceptor.shouldFinish(dialog);
            if (shouldDismiss) {
                dialog.finish();
            }

        } else {

            dialog.finish();

            //Check to run any close actions
            Runnable onCloseAction = dialog.data.onCloseAction;
            // The close action runs only when no interceptor is set; posting it to the content
            // view queues it to run after this click handler returns.
            if (onCloseAction != null) {

                View contentView = dialog.views.contentView;
                contentView.post(onCloseAction);
            }

        }
    }

}
