/*
 * Sets spinning while the animation runs. At the end it clears the flag, resets rotation to 0 and
 * calls showResult with both indices. Cancel and repeat are ignored.
 */
package app.ui.widgets

import android.animation.Animator
import com.alsabex.commonui.views.RouletteView

class RouletteSpinListener(val view: RouletteView, val startIndex: Int, val endIndex: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.spinning = true
    }

    override fun onAnimationEnd(animator: Animator) {
        view.spinning = false
        view.rotation = 0.0f
        view.showResult(startIndex, endIndex)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
