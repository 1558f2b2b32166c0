/*
 * Helpers for animated text and visibility changes, also exposed as extension functions on View
 * and TextView.
 */
package ui.binding

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.transition.TransitionManager

object TextViews {
    @JvmStatic
    fun setTextWithFade(view: TextView, str: Spanned?) {
        // Empty text has nothing to fade out, so the new text is set at once; otherwise a 125 ms
        // fade to transparent reverses once and FadeTextListener swaps the text at the turn, 250
        // ms in total.
        if (view.text != null && view.text.toString().isNotEmpty()) {
            view.clearAnimation()
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.interpolator = AccelerateDecelerateInterpolator()
            alphaAnimation.duration = 125
            alphaAnimation.repeatCount = 1
            alphaAnimation.repeatMode = Animation.REVERSE
            alphaAnimation.setAnimationListener(FadeTextListener(view, str))
            view.startAnimation(alphaAnimation)
            return
        }
        view.text = str
    }

    @JvmStatic
    fun setVisibleIf(targetView: View, bool: Boolean?) {
        // Animates the change across the whole view hierarchy; null counts as false and hides with
        // GONE, so the view takes no space.
        TransitionManager.beginDelayedTransition(targetView.rootView as ViewGroup, null)
        targetView.visibility = if (bool == true) View.VISIBLE else View.GONE
    }
}

fun View.setVisibleIf(bool: Boolean?) = TextViews.setVisibleIf(this, bool)
fun TextView.setTextWithFade(str: Spanned?) = TextViews.setTextWithFade(this, str)
