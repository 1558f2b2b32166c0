package com.alsabex.selfcare.v2.login;

import android.content.DialogInterface;

/**
 * The dialog and the pressed button index are ignored; every button triggers the same read.
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only reads the static field, which initializes the fragment class.
        int ignored = LoginSignupMVVMFragment.classInitFlag;
    }
}
