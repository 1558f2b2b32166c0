/*
 * Each frame stores the animated x as the view's progress, redraws and then reports it to
 * listener. A null value falls back to startValue.
 */
package app.ui.widgets

import android.animation.ValueAnimator

class SegmentProgressUpdater(
    val startValue: Float,
    val view: SegmentedProgressView,
    val listener: ((Float) -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = (animator.animatedValue as Float?) ?: startValue
        view.progress = progress
        view.invalidate()
        listener?.invoke(progress)
    }
}
