/*
 * Animates a view's height open or shut: expand measures the height its content needs and collapse
 * starts from its present height, and both hand off to animateHeight, which resizes the view on
 * every frame and sets its final height and visibility at the end.
 */
package support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Grows this view from no height to its full height, then calls [onEnd]. */
fun View.expand(onEnd: () -> Unit) {
    val width = (parent as? View)?.width ?: 0
    // A parent of width 0, or no parent, gives an UNSPECIFIED width, so the view still reports a
    // measured height.
    measure(
        View.MeasureSpec.makeMeasureSpec(width, if (width > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    // Ending on WRAP_CONTENT rather than the measured pixels lets the view resize later along with
    // its content.
    animateHeight(0, measuredHeight, ViewGroup.LayoutParams.WRAP_CONTENT, View.VISIBLE, onEnd)
}

/** Shrinks this view to no height and hides it, then calls [onEnd]. */
fun View.collapse(onEnd: () -> Unit) {
    animateHeight(height, 0, 0, View.GONE, onEnd)
}

private fun View.animateHeight(from: Int, to: Int, endHeight: Int, endVisibility: Int, onEnd: () -> Unit) {
    layoutParams.height = from
    visibility = View.VISIBLE
    requestLayout()
    ValueAnimator.ofInt(from, to).apply {
        addUpdateListener {
            layoutParams.height = it.animatedValue as Int
            requestLayout()
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                layoutParams.height = endHeight
                visibility = endVisibility
                requestLayout()
                onEnd()
            }
        })
        start()
    }
}
