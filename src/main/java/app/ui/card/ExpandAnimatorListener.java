/*
 * Finishes a card expand started by BaseCardView.toggleCard. Unlike collapse, it leaves the small
 * view's visibility alone.
 */
package app.ui.card;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener for expanding the card.
 */
public final class ExpandAnimatorListener extends ui.map.SimpleAnimatorListener {
    public final BaseCardView card;

    public final View smallView;

    public final View largeView;

    public ExpandAnimatorListener(BaseCardView card, View smallView, View largeView) {
        this.card = card;
        this.smallView = smallView;
        this.largeView = largeView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // On cancel, the large view stays visible and fades to full alpha over 100 ms.
        this.largeView.animate().setDuration(100).alpha(1.0f);
        this.largeView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Same scheduling as collapse: one pending reset, 5 ms later, then toggling is allowed
        // again.
        smallView.removeCallbacks(card.resetRunnable);
        smallView.postDelayed(card.resetRunnable, 5);
        card.canToggle = true;
    }
}
