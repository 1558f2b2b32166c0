/*
 * Dialog that asks for a passcode and shows the verification result delivered to its
 * DashboardDataListener subscriber. The subscriber is registered in onCreate and removed in
 * onDestroy, so results are still taken while the dialog is stopped. Its texts and dismissAction
 * come from the static UserPasscodeDialogData.instance, captured when the dialog is constructed.
 * The identity letters beside the input come from app preferences.
 */
package com.alsabex.selfcare.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.data.local.application.AppPreferences;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;
import com.alsabex.selfcare.ui.dialog.common.CommonDialogBase;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;
import com.alsabex.selfcare.util.DialogUtils;

import activity.ActivityUtils;
import app.listeners.DashboardDataListener;
import disposables.DisposableBag;
import preferences.PreferenceStore;
import app.services2.OperationResult;

public class UserPasscodeValidateDialog extends BaseDialog {

    public PasscodeViews views;
    public final DisposableBag disposables = new DisposableBag();
    public final Handler handler = new Handler();
    /**
     * Captured at construction and dereferenced without a null check by getSubtitle,
     * getDialogTitle and the verified path, so instance must be set before the dialog starts.
     */
    public final UserPasscodeDialogData data = UserPasscodeDialogData.instance;

    public final DashboardDataListener.Subscriber verificationListener = new DashboardDataListener.Subscriber() {
        @Override
        public final void onEnabledChanged(OperationResult result, boolean verified) {
            if (result.success) {
                // On verification the input is re-enabled and a green status animates in.
                // PasscodeFinishRunnable and then the optional dismissAction are posted with the
                // same 500 ms delay, so the dismiss action runs no earlier than the finish.
                if (verified) {
                    PasscodeViews views = UserPasscodeValidateDialog.this.views;
                    views.passcodeInput.setEnabled(true);
                    views.statusText.setText(R.string.registration_pin_code_verified);
                    views.statusText.setTextColor(getResources().getColor(R.color.green));
                    views.statusText.animate().setDuration(700L).alpha(1.0f);
                    views.progressBar.setVisibility(View.GONE);
                    handler.postDelayed(new PasscodeFinishRunnable(views), 500L);
                    Runnable dismissAction = data.dismissAction;
                    if (dismissAction != null) {
                        handler.postDelayed(dismissAction, 500L);
                    }
                } else {
                    // A successful but unverified answer only resets the input with the
                    // invalid-passcode message.
                    views.showInvalidPasscode();
                }
            } else {
                // On failure the input is reset too, and an error dialog opens only while the
                // activity is alive: a generic one with no exception, otherwise one for the
                // exception's error code.
                views.showInvalidPasscode();
                if (ActivityUtils.isActivityAlive(UserPasscodeValidateDialog.this)) {
                    InternalLayerException exception = result.exception;
                    if (exception == null) {
                        DialogUtils.createErrorDialog(UserPasscodeValidateDialog.this, null).show();
                    } else {
                        DialogUtils.createErrorDialogForCode(exception.getErrorCode(), UserPasscodeValidateDialog.this).show();
                    }
                }
            }
        }
    };

    @Override
    public final String getSubtitle() {
        CommonDialogBase data = this.data;
        // Subtitle and title fall back to string resources when the data leaves them empty.
        return !TextUtils.isEmpty(data.subtitle) ? data.subtitle : getString(R.string.security_option_passcode_subtitle);
    }

    @Override
    public final boolean showsCloseButton() {
        return false;
    }

    @Override
    public final String getDialogTitle() {
        CommonDialogBase data = this.data;
        return !TextUtils.isEmpty(data.title) ? data.title : getString(R.string.validate_user_dialog_title);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.user_passcode_validate_dialog_layout;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.views = new PasscodeViews(findViewById(android.R.id.content));
        this.views.passcodeInput.setPasscodeInputListener(new PasscodeInputListener(this));
        // The first and last identity letters are read from AppPreferences; an empty or missing
        // value shows as *.
        PreferenceStore preferenceStore = new AppPreferences(getApplicationContext());
        String identityFirstLetter = preferenceStore.getString("identity_first_letter");
        String identityLastLetter = preferenceStore.getString("identity_last_letter");
        TextView textView = views.firstLetterText;
        if (TextUtils.isEmpty(identityFirstLetter)) {
            identityFirstLetter = "*";
        }
        textView.setText(identityFirstLetter);
        TextView textView2 = views.lastLetterText;
        if (TextUtils.isEmpty(identityLastLetter)) {
            identityLastLetter = "*";
        }
        textView2.setText(identityLastLetter);
        // Registration here, paired with removal in onDestroy, keeps the subscriber active for the
        // dialog's whole life, with this dialog's handler passed along.
        AmApplication.Companion.getInstance().getAppSettings().getOrderApi().getRepository().addDashboardListenerWithHandler(this.verificationListener, this.handler);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AmApplication.Companion.getInstance().getAppSettings().getOrderApi().getRepository().removeDashboardListener(this.verificationListener);
        // dispose is called only when something was added and the bag is not already disposed.
        if (this.disposables != null && this.disposables.size() > 0 && !this.disposables.disposed) {
            this.disposables.dispose();
        }
    }

    /**
     * onStop adds nothing; the listener and bag are released only in onDestroy.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }


    public static final class UserPasscodeDialogData extends CommonDialogBase {
        public static UserPasscodeDialogData instance;
        /** Runs once the passcode is verified, after the dialog closes. */
        public Runnable dismissAction;
    }

    public final class PasscodeViews {
        public final UserPasscodeValidateDialog owner = UserPasscodeValidateDialog.this;
        public final PasscodeInputView passcodeInput;
        public final TextView statusText;
        public final ProgressBar progressBar;
        public final TextView firstLetterText;
        public final TextView lastLetterText;

        public PasscodeViews(View view) {
            this.passcodeInput = (PasscodeInputView) view.findViewById(R.id.passcode_input_view);
            this.statusText = (TextView) view.findViewById(R.id.dialog_action_status);
            this.progressBar = (ProgressBar) view.findViewById(R.id.dialog_progress);
            // Both letter views come from the pair returned by passcodeInput.getNricFirstAndLast,
            // so passcode_input_view must be found in the layout first.
            this.firstLetterText = this.passcodeInput.getNricFirstAndLast().first;
            this.lastLetterText = this.passcodeInput.getNricFirstAndLast().second;
        }

        /**
         * Re-enables and clears the input, sets a red invalid-passcode message animated to full
         * opacity over 700 ms, and hides the spinner; used for both rejected and failed results.
         */
        public final void showInvalidPasscode() {
            this.passcodeInput.setEnabled(true);
            this.passcodeInput.clearInput();
            this.statusText.setText(R.string.passcode_invalid_dialog_message);
            this.statusText.setTextColor(UserPasscodeValidateDialog.this.getResources().getColor(R.color.red));
            this.statusText.animate().setDuration(700L).alpha(1.0f);
            this.progressBar.setVisibility(View.GONE);
        }
    }

}
