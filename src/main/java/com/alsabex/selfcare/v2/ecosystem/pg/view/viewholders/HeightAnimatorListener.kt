/*
 * Applies each animated integer as the height of both the content and footer views of a
 * HypeViewHolder, then requests a layout so the change takes effect.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.animation.ValueAnimator

class HeightAnimatorListener(val holder: HypeViewHolder) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs an integer animator such as one from ValueAnimator.ofInt.
        val animatedValue = animator.animatedValue as Int
        val para = holder.binding.views.contentView.layoutParams
        para?.height = animatedValue
        holder.binding.views.contentView.requestLayout()
        val parf = holder.binding.views.footerView.layoutParams
        parf?.height = animatedValue
        holder.binding.views.footerView.requestLayout()
    }
}
