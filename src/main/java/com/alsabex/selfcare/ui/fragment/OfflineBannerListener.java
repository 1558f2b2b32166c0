package com.alsabex.selfcare.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the offline banner once its slide-out animation ends, so it no longer takes touches.
 */
public final class OfflineBannerListener extends AnimatorListenerAdapter {
    public final View banner;

    public OfflineBannerListener(View banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        banner.setVisibility(View.GONE);
    }
}
