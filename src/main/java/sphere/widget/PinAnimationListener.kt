/*
 * On each animation frame, scales the PIN field's text paint size and alpha by the animator's
 * value, then redraws.
 */
package sphere.widget

import android.animation.ValueAnimator
import com.alsabex.selfcare.v2.sphere.widget.PinEditText

class PinAnimationListener(private val editText: PinEditText) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val paint = editText.textPaint
        // For example, progress 0.5 with textSize 40 gives 20, and alpha 255 × 0.5 = 127.5
        // truncates to 127.
        val newTextSize = editText.textSize * progress
        paint.textSize = newTextSize
        val newAlpha = (255 * progress).toInt()
        paint.alpha = newAlpha
        editText.postInvalidate()
    }
}
