/*
 * Submits the date of birth picked in the dialog. It stops outside taps from closing the dialog,
 * disables the container and the done button, shows progress, then sends day, month and year to
 * account storage. The disposable is kept with the dialog's disposables, so it is disposed along
 * with them.
 */
package com.alsabex.selfcare.ui.dialog;

import android.view.View;

import com.alsabex.selfcare.AmApplication;

public final class UserDOBValidateClickListener implements View.OnClickListener {

    public final UserDOBValidateDialog dialog;

    public UserDOBValidateClickListener(UserDOBValidateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UserDOBValidateDialog innerDialog = dialog;

        final UserDOBValidateDialog.DobDialogViews holder = innerDialog.views;

        final UserDOBValidateDialog owner = holder.owner;

        owner.setFinishOnTouchOutside(false);
        owner.inputLayout.container.setClickable(false);

        owner.views.doneButton.setEnabled(false);
        owner.views.doneButton.animate().setDuration(100).alpha(0.3f);

        owner.views.progressBar.setVisibility(View.VISIBLE);
        owner.views.statusText.setAlpha(0.0f);


        //Run action to verify the DOB is correct

        //+1 since January is zero
        final int month = innerDialog.views.datePicker.getMonth() + 1;
        final int year = innerDialog.views.datePicker.getYear();
        final int day = innerDialog.views.datePicker.getDayOfMonth();

        // Arguments go in day, month, year order with a 1-based month; e.g. picking 15 June 1990
        // sends (15, 6, 1990).
        final io.reactivex.disposables.Disposable disposable = AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getStorage().setDateOfBirth(day, month, year);
        innerDialog.disposables.add(disposable);
    }
}
