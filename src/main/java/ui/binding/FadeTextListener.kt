/*
 * Sets the new text when the animation repeats; with a reversing fade that is the fully
 * transparent point, so the text changes unseen and then fades back in.
 */
package ui.binding

import android.text.Spanned
import android.view.animation.Animation
import android.widget.TextView

internal class FadeTextListener(
    private val textView: TextView,
    spanned: Spanned?
) : Animation.AnimationListener {
    private val pendingText: CharSequence? = spanned

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
        textView.text = pendingText
    }
}
