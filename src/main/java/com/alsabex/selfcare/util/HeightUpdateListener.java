/*
 * Animator listener that copies each animated value into the target view's layout height and
 * reapplies the params so the view lays out again. The animator must produce Integer values, as
 * ValueAnimator.ofInt does.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View target;

    public HeightUpdateListener(View target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int val = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = val;
        target.setLayoutParams(layoutParams);
    }
}
