/*
 * Animates a view's top padding. On each frame the animator's current value is cast to int and set
 * as the top padding, and the other three sides are kept. The animator must produce Integer
 * values.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshPaddingAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public SwipeRefreshPaddingAnimator(SwipeRefreshLayout layout) {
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
