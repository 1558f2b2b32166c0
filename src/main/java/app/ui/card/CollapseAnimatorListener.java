/*
 * Finishes a card collapse started by BaseCardView.toggleCard. When the animation ends, it hides
 * the large view, shows the small one, reposts the card's reset runnable and re-enables toggling.
 */
package app.ui.card;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener for collapsing the card.
 */
public final class CollapseAnimatorListener extends ui.map.SimpleAnimatorListener {

    public final BaseCardView card;

    public final View largeView;

    public final View smallView;

    public CollapseAnimatorListener(BaseCardView card, View largeView, View smallView) {
        this.card = card;
        this.largeView = largeView;
        this.smallView = smallView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // On cancel, the large view fades to zero alpha over 100 ms and is hidden at once.
        // ValueAnimator still calls onAnimationEnd after a cancel, so canToggle is restored there.
        this.largeView.animate().setDuration(100).alpha(0f);
        this.largeView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        largeView.setVisibility(View.GONE);
        smallView.setVisibility(View.VISIBLE);

        // Removing before posting keeps at most one pending reset on the small view's queue; it
        // runs 5 ms later.
        smallView.removeCallbacks(card.resetRunnable);
        smallView.postDelayed(card.resetRunnable, 5);
        // toggleCard cleared this before starting the animation; restoring it lets the next toggle
        // through.
        card.canToggle = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // nothing to do on start
    }
}
