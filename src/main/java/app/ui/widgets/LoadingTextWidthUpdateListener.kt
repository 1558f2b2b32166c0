/*
 * Behaves like LoadingTextWidthListener: each update writes the animator's Int value into the
 * layout width and sets the params back so layout reruns.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.alsabex.commonui.views.LoadingTextView

class LoadingTextWidthUpdateListener(val view: LoadingTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.width = animator.animatedValue as Int
        view.layoutParams = params
    }
}
