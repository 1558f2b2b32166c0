package com.alsabex.selfcare.v2.main;

/**
 * After the first run, later runs only reread the field.
 */
public final class LegacyDashboardRunnable implements Runnable {
    @Override
    public final void run() {
        // Only reads the static field, which initializes the activity class.
        int ignored = LegacyDashboardActivity.classInitFlag;
    }
}
