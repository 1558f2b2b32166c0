/*
 * Makes an image pulse: it scales up by scaleFactor, scales back down by the same amount, then
 * waits delay milliseconds and repeats while beating is true. The two inner listeners pass control
 * back and forth on the view's shared ViewPropertyAnimator, and each queues the other's step when
 * its own animation ends. Beating can start from a styled attribute at construction or from a call
 * to startHeartBeat.
 */
package com.alsabex.commonui.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.styleables.StyleableIds

class HeartBeatImageView : AppCompatImageView {

    private var beating = false
    var scaleFactor = 0.05f
    var duration = 100
    private val delay: Int
    private val shrinkListener = ShrinkAnimatorListener()
    private val growListener = GrowAnimatorListener()

    @JvmOverloads
    constructor(context: Context, attrs : AttributeSet?, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // Attribute indices read below are 0 beating, 1 delay, 2 duration and 3 scaleFactor;
        // recycling in finally frees the array even if a read throws.
        val attributes = context.obtainStyledAttributes(attrs, StyleableIds.chipAttrs)
        try {
            beating = attributes.getBoolean(
                    0,
                    false
            )
            scaleFactor = attributes.getFloat(3, 0.05f)
            duration = attributes.getInt(2, 100)
            delay = attributes.getInt(1, 0)
        } finally {
            attributes.recycle()
        }

        if(beating) {
            startHeartBeat()
        }
    }

    fun startHeartBeat() {
        beating = true
        // Scaling is relative to the current scale, so with the default 0.05 a view at 1.0 goes to
        // 1.05 here and back to 1.0 in the next step.
        animate().scaleXBy(scaleFactor)
            .scaleYBy(scaleFactor)
            .setDuration(duration.toLong())
            .setListener(shrinkListener)
            .start()
    }

    inner class ShrinkAnimatorListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Start delay is reset to 0 because the animator keeps the delay that the previous
            // grow step set.
            animate().setStartDelay(0)
                .scaleXBy(-scaleFactor)
                .scaleYBy(-scaleFactor)
                .setDuration(duration.toLong())
                .setListener(growListener)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    inner class GrowAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            if(beating) {
                animate().setStartDelay(delay.toLong())
                    .scaleXBy(scaleFactor)
                    .scaleYBy(scaleFactor)
                    .setDuration(duration.toLong())
                    .setListener(shrinkListener)
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

}
