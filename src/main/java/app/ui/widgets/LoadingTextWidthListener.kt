/*
 * On each frame the view's layout width becomes the animator's current value, which must be an
 * Int. Reassigning layoutParams makes the view lay out again.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.alsabex.commonui.views.LoadingTextView

class LoadingTextWidthListener(val view: LoadingTextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.width = animator.animatedValue as Int
        view.layoutParams = params
    }
}
