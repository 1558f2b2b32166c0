/*
 * Reacts to the passcode input: clearing fades out the status text, and a full entry disables the
 * input, shows progress and sends the passcode to account storage. The returned disposable is
 * added to the dialog's disposables, so it is disposed along with them.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;

public final class PasscodeInputListener implements PasscodeInputView.PasscodeListener {

    public final UserPasscodeValidateDialog dialog;

    public PasscodeInputListener(UserPasscodeValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPasscodeCleared() {
        dialog.views.statusText.animate().setDuration(600).alpha(0.0f);
    }

    @Override
    public void onPasscodeEntered(String passcode) {
        final UserPasscodeValidateDialog innerDialog = dialog;
        final UserPasscodeValidateDialog.PasscodeViews holder = innerDialog.views;

        //Run action to verify the passcode is correct

        holder.passcodeInput.setEnabled(false);
        holder.statusText.animate().setDuration(700).alpha(0.0f);
        holder.progressBar.setVisibility(View.VISIBLE);

        // The passcode is sent exactly as entered, with no length or format check here.
        final io.reactivex.disposables.Disposable disposable = AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().setPasscode(passcode);
        innerDialog.disposables.add(disposable);

    }
}
