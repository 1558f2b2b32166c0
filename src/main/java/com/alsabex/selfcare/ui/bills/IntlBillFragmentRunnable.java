/*
 * Runnable whose run() only reads IntlBillFragment.ZERO_VALUE into a local.
 */
package com.alsabex.selfcare.ui.bills;

public final class IntlBillFragmentRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        int value = IntlBillFragment.ZERO_VALUE;
    }
}
