/*
 * Sets spinning while the animation runs. At the end it clears the flag, folds rotation back under
 * one full turn (1170 becomes 90) and passes index to finishCallback, if one is set.
 */
package app.ui.widgets

import android.animation.Animator
import com.alsabex.commonui.views.RouletteView

class RouletteSpinFinishListener(val view: RouletteView, val index: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.spinning = true
    }

    override fun onAnimationEnd(animator: Animator) {
        view.spinning = false
        view.rotation = view.rotation % 360.0f
        view.finishCallback?.invoke(index)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
