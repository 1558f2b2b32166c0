/*
 * When its animation starts, the button text is blanked and the progress view is shown, which
 * LoadingTextEndListener later undoes. End, cancel and repeat are ignored.
 */
package app.ui.widgets

import android.animation.Animator
import android.view.View
import com.alsabex.commonui.views.LoadingTextView

class LoadingTextStartListener(val view: LoadingTextView) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view.button.text = ""
        view.progressView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
