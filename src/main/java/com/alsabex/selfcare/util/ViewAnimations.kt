package com.alsabex.selfcare.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

object ViewAnimations {

    /**
     * Expands a hidden view to its full height, or collapses a shown one to nothing, and returns
     * the started animator. When it ends the view is VISIBLE or GONE to match.
     */
    fun animateToggle(view: View): Animator {
        val expand = view.visibility != View.VISIBLE
        if (expand) {
            val width = (view.parent as? View)?.width ?: 0
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
        val fullHeight = if (expand) view.measuredHeight else view.height
        val animator = ValueAnimator.ofInt(if (expand) 0 else fullHeight, if (expand) fullHeight else 0)
        animator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.visibility = if (expand) View.VISIBLE else View.GONE
                view.requestLayout()
            }
        })
        animator.start()
        return animator
    }
}

/**
 * Slides the view up into place from offsetPx below while fading it in; each position starts a
 * little later than the one before, so a list fills in from the top.
 */
fun View.animateItemAppearance(position: Int, offsetPx: Int) {
    translationY = offsetPx.toFloat()
    alpha = 0f
    animate()
        .translationY(0f)
        .alpha(1f)
        .setStartDelay(position.coerceAtLeast(0) * 50L)
        .setDuration(300L)
        .start()
}
