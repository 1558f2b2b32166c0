/*
 * Runnable that, when run, has the shared UserPreferences log the user out and open the splash
 * screen from the given activity; showError passes one for error code 5.
 */
package com.alsabex.selfcare.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import app.userprefs.UserPreferences;

public final class ActivityBackRunnable implements Runnable {

    public final FragmentActivity activity;

    public ActivityBackRunnable(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserPreferences
                .getInstance()
                .logoutAndOpenSplash(activity);
    }
}
