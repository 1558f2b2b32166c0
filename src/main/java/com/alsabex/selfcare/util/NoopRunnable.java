/*
 * Runnable whose run method does nothing at all.
 */
package com.alsabex.selfcare.util;

public final class NoopRunnable implements Runnable {
    @Override
    public final void run() {

    }
}
