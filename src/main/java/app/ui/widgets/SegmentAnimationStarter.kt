/*
 * Cancels any fill animation still running. It then animates the fill edge from the x of the
 * filled segment to the x of the target segment over 250 ms, easing in and out, and stores the new
 * animator on the view.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

class SegmentAnimationStarter(val view: SegmentedProgressView, val segment: Int, val listener: ((Float) -> Unit)?) : Runnable {
    override fun run() {
        val current = view.animator
        if (current != null) {
            current.cancel()
        }

        val startX: Float = view.getSegmentX(view.filledSegmentCount)
        val endX: Float = view.getSegmentX(segment)

        val animator = ValueAnimator.ofFloat(startX, endX)
        animator.duration = 250L
        animator.interpolator = AccelerateDecelerateInterpolator()
        // endX is the value used if a frame's animatedValue is null.
        animator.addUpdateListener(SegmentProgressUpdater(endX, view, listener))
        view.animator = animator
        animator.start()
        // This is updated after the start, so startX was read from the previous count.
        view.filledSegmentCount = segment
    }
}
