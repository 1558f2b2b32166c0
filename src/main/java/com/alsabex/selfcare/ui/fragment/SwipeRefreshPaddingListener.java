/*
 * Drives a view's top padding from an animator. Each update unboxes the animated value as an
 * Integer and sets it as top padding, leaving the left, right and bottom padding unchanged.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public SwipeRefreshPaddingListener(SwipeRefreshLayout layout) {
        view = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.setPadding(
                view.getPaddingLeft(),
                (int) valueAnimator.getAnimatedValue(),
                view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
