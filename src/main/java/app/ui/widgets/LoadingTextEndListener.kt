/*
 * When its animation starts, the progress view is hidden. When it ends, the button text is set
 * back from the view's text. Cancel and repeat do nothing.
 */
package app.ui.widgets

import android.animation.Animator
import android.view.View
import com.alsabex.commonui.views.LoadingTextView

class LoadingTextEndListener(val view: LoadingTextView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        view.button.text = view.text
    }

    override fun onAnimationStart(animator: Animator) {
        view.progressView.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
