/*
 * Finishes the owner referenced by the date-of-birth dialog's views holder when run.
 */
package com.alsabex.selfcare.ui.dialog;

public final class UserDOBFinishRunnable implements Runnable {

    public final UserDOBValidateDialog.DobDialogViews holder;

    public UserDOBFinishRunnable(UserDOBValidateDialog.DobDialogViews holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.finish();
    }
}
