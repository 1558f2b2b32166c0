/*
 * Re-enables the fragment's save menu item when run, so a delayed post can undo the brief disable
 * after a tap.
 */
package com.alsabex.selfcare.ui.fragment;

/**
 * Enables {@link ReferralCodeFragment#saveMenuItem}.
 */
public final class EnableMenuItemTask implements Runnable {
    public final ReferralCodeFragment fragment;

    public EnableMenuItemTask(ReferralCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.saveMenuItem.setEnabled(true);
    }
}
