package numbers

import kotlin.math.roundToInt

/** A rating bar's value as whole stars. */
object Rounding {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
