/*
 * Finishes the owner referenced by the passcode views holder when run.
 */
package com.alsabex.selfcare.ui.dialog;

public final class PasscodeFinishRunnable implements Runnable {

    public final UserPasscodeValidateDialog.PasscodeViews holder;

    public PasscodeFinishRunnable(UserPasscodeValidateDialog.PasscodeViews holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.finish();
    }
}
