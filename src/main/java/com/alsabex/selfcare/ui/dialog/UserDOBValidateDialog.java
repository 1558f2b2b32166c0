/*
 * Dialog that asks for a date of birth and reacts to the verification result delivered to its
 * DashboardDataListener subscriber. The subscriber is registered with the order repository in
 * onStart and removed in onStop, so results arrive only while the dialog is started. The handler
 * passed along is bound to the thread that created the dialog. A verified result shows a status
 * text and finishes through a delayed runnable; a rejected or failed result restores the form and
 * opens an error dialog.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.util.DialogUtils;

import app.listeners.DashboardDataListener;
import disposables.DisposableBag;
import app.services2.OperationResult;

public class UserDOBValidateDialog extends BaseDialog {
    public static final int initialState = 0;
    /**
     * new Handler() binds to the looper of the thread that constructs the dialog; it also carries
     * the delayed finish.
     */
    public final Handler handler = new Handler();
    public final DisposableBag disposables = new DisposableBag();
    public final DashboardDataListener.Subscriber verificationListener = new DashboardDataListener.Subscriber() {
        @Override
        public final void onLoadingChanged(OperationResult result, boolean verified) {
            // success false means the request failed: the form is reset and an error dialog for
            // result.status is shown.
            if (result.success) {
                // When verified, tapping outside works again and the button and spinner go away.
                // The status text animates to full opacity over 500 ms, and UserDOBFinishRunnable
                // runs 500 ms later.
                if (verified) {
                    DobDialogViews views = UserDOBValidateDialog.this.views;
                    UserDOBValidateDialog.this.setFinishOnTouchOutside(true);
                    UserDOBValidateDialog.this.dialogContainer.dismissArea.setClickable(true);
                    views.doneButton.setVisibility(View.GONE);
                    views.statusText.setVisibility(View.VISIBLE);
                    views.progressBar.setVisibility(View.GONE);
                    views.statusText.animate().setDuration(500L).alpha(1.0f);
                    views.statusText.setText(R.string.registration_pin_code_verified);
                    UserDOBValidateDialog.this.handler.postDelayed(new UserDOBFinishRunnable(views), 500L);
                    // The success path ends here.
                    return;
                }
                // A successful but unverified answer means the date did not match: the form is
                // reset and an invalid-date dialog is shown.
                UserDOBValidateDialog.this.views.resetUi();
                DialogUtils.createDialog(UserDOBValidateDialog.this, UserDOBValidateDialog.this.getString(R.string.dob_invalid_dialog_title), UserDOBValidateDialog.this.getString(R.string.dob_invalid_dialog_message)).show();
                return;
            }
            UserDOBValidateDialog.this.views.resetUi();
            DialogUtils.createErrorDialogForCode(result.status, UserDOBValidateDialog.this).show();
        }
    };
    public DobDialogViews views;

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getDialogTitle() {
        finish();
        return "";
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final String getSubtitle() {
        finish();
        return "";
    }

    @Override // com.alsabex.selfcare.ui.dialog.common.BaseDialog
    public final int getLayoutResId() {
        return R.layout.user_dob_validate_dialog_layout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.views = new DobDialogViews(findViewById(android.R.id.content));
        this.views.doneButton.setOnClickListener(new UserDOBValidateClickListener(this));
    }

    public final class DobDialogViews {
        public final UserDOBValidateDialog owner = UserDOBValidateDialog.this;
        public final TextView doneButton;
        public final DatePicker datePicker;
        public final TextView statusText;
        public final ProgressBar progressBar;

        public DobDialogViews(View view) {
            this.doneButton = (TextView) view.findViewById(R.id.done_button);
            this.datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            this.statusText = (TextView) view.findViewById(R.id.dialog_action_status);
            this.progressBar = (ProgressBar) view.findViewById(R.id.dialog_progress);
            this.datePicker.updateDate(1987, 5, 15);
        }

        /**
         * Returns the form to its editable state: outside taps and the dismiss area work again,
         * the done button is visible, enabled and opaque, and the status and progress views are
         * hidden.
         */
        public final void resetUi() {
            UserDOBValidateDialog.this.setFinishOnTouchOutside(true);
            UserDOBValidateDialog.this.dialogContainer.dismissArea.setClickable(true);
            UserDOBValidateDialog.this.views.doneButton.animate().setDuration(100L).alpha(1.0f);
            UserDOBValidateDialog.this.views.statusText.setVisibility(View.GONE);
            UserDOBValidateDialog.this.views.progressBar.setVisibility(View.GONE);
            UserDOBValidateDialog.this.views.doneButton.setVisibility(View.VISIBLE);
            UserDOBValidateDialog.this.views.doneButton.setEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dispose runs only when the bag holds something and has not been disposed.
        if (this.disposables != null && this.disposables.size() > 0 && !this.disposables.disposed) {
            this.disposables.dispose();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AmApplication.Companion.getInstance().getAppSettings().getOrderApi().getRepository().addDashboardListenerWithHandler(this.verificationListener, this.handler);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering here pairs with onStart, so a stopped dialog gets no results; the bag is
        // cleared here and only disposed in onDestroy.
        AmApplication.Companion.getInstance().getAppSettings().getOrderApi().getRepository().removeDashboardListener(this.verificationListener);
        this.disposables.clear();
    }
}
