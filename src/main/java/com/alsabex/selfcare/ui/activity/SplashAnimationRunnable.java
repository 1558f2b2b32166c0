/*
 * Runnable holding a mode code fixed at construction; run() branches on it, with mode 0 reading
 * SplashAnimationActivity.ZERO_CODE and every other mode returning at once.
 */
package com.alsabex.selfcare.ui.activity;

public final class SplashAnimationRunnable implements Runnable {
    public final int mode;

    public SplashAnimationRunnable(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = SplashAnimationActivity.ZERO_CODE;
                return;
            default:
                return;
        }
    }
}
