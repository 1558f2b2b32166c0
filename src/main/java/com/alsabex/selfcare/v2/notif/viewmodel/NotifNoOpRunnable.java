/*
 * Implements VoidAction with a run method that does nothing when called.
 */
package com.alsabex.selfcare.v2.notif.viewmodel;

import functions.VoidAction;

public final class NotifNoOpRunnable implements VoidAction {
    @Override
    public final void run() {
    }
}
