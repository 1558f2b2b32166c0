package interpolation

import android.view.animation.Interpolator

/**
 * The easing of the progress bars' fill animation: it starts fast and slows down as the bar
 * reaches its value (a quadratic ease-out, 0 -> 0 and 1 -> 1).
 */
class ProgressInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
