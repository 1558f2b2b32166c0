/*
 * Static helpers that fill a CustomDialogData and show it: an error dialog with a fixed title, a
 * dialog built from the lockdown title and description, and a centered, cancelable confirm dialog.
 * Settings are fetched through the application singleton on each call.
 */
package com.alsabex.selfcare.ui.dialog;

import android.content.Context;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.au.R;

import app.lockdown.LockdownManagerProxy;

public final class DialogHelper {

    public static void showErrorDialog(final Context context, final String errorDescription) {
        // With a null context nothing is shown; showConfirmDialog has no such check.
        if (context == null) {
            return;
        }

        String title = context.getString(R.string.dialog_error_title);

        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();
        data.title = title;
        data.message = errorDescription;
        data.show(context);
    }

    public static void showContactDialog(final Context context) {

        if (context == null) {
            return;
        }

        LockdownManagerProxy lockdownManager = AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getSettings();
        String description = lockdownManager.getLockdownDescription();
        String title = lockdownManager.getLockdownTitle();

        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();
        data.title = title;
        data.message = description;
        data.show(context);
    }

    public static void showConfirmDialog(final Context context, String title, String message, String buttonLabel, Runnable confirmAction) {
        CustomDialog.CustomDialogData data = new CustomDialog.CustomDialogData();
        data.centered = true;
        data.cancelable = true;
        data.iconRes = R.drawable.ic_close_dark;
        data.backgroundColor = R.color.ncl_toolbar_bg_color;
        data.textColor = R.color.ncl_textColorPrimary;
        data.title = title;
        data.message = message;
        data.primaryButtonText = buttonLabel;
        // The confirm action is stored only as the dismiss action; no separate button callback is
        // set.
        data.dismissAction = confirmAction;
        data.show(context);
    }


    /**
     * Returns the lockdown-enabled flag from the account settings unchanged.
     */
    public static boolean isAccountActive() {
        return AmApplication.Companion.getInstance().getAppSettings().getAccountApi().getSettings().isLockdownEnabled();
    }

}
