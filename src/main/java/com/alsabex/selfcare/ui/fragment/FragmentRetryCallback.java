package com.alsabex.selfcare.ui.fragment;

import base.BaseLayout;

/**
 * Asks a BaseFragment to refresh and hides its placeholder on retry.
 */
public final class FragmentRetryCallback implements BaseLayout.RetryCallback {
    /**
     * The retry handler shown in a fragment's error layout.
     */
    public final BaseFragment fragment;

    public FragmentRetryCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        // Nothing happens when the fragment has no layoutHolder. The refresh is requested before the
        // placeholder is hidden.
        if (fragment.layoutHolder != null) {
            fragment.listener.onRefresh();
            fragment.layoutHolder.setPlaceholderVisible(false);
        }
    }
}
