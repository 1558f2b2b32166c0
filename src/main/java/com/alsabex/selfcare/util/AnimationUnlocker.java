/*
 * Clears the shared OperationLocker.loadersLocked flag under its lock and wakes every thread
 * waiting on that lock; when the flag is already clear it only logs.
 * ViewUtils.startUiAnimationLock posts it delayed on the main thread.
 */
package com.alsabex.selfcare.util;

import logging.AppLogger;

public final class AnimationUnlocker implements Runnable {
    @Override
    public final void run() {
        synchronized (OperationLocker.lock) {
            if (OperationLocker.loadersLocked) {
                OperationLocker.loadersLocked = false;
                OperationLocker.lock.notifyAll();
                AppLogger.tag("OperationLocker").debug("stopUIAnimation: sLoadersLocked=" + OperationLocker.loadersLocked);
            } else {
                AppLogger.tag("OperationLocker").debug("startUIAnimation: was not locked sLoadersLocked=" + OperationLocker.loadersLocked);
            }
        }
    }
}
