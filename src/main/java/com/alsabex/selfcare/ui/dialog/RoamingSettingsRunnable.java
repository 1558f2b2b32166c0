/*
 * A Runnable that has no effect when run.
 */
package com.alsabex.selfcare.ui.dialog;

public final class RoamingSettingsRunnable implements Runnable {
    @Override
    public void run() {
        // Nothing to do
    }
}
