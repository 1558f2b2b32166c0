package com.alsabex.selfcare.ui.fragment;

import base.BaseLayout;

/**
 * The rates screen's retry from the error view: loads the rates again without the swipe spinner.
 */
public final class RatesRetryCallback implements BaseLayout.RetryListener {
    public final RatesFragment fragment;

    public RatesRetryCallback(RatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadRates(false);
    }
}
