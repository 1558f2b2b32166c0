package ui.binding

import android.os.SystemClock
import android.view.View

/**
 * A safe click that an ensures users cant ever overload an click handler, by ignoring the current
 * click if the window of X-Ms hasn't progressed
 *
 * I.e, only one click per second. If 2 clicks have been triggered within a second, ignore the
 * second one
 */
abstract class DebouncedClickListener : View.OnClickListener {

    // the window-size
    private val intervalMillis = 1000L
    private var lastClickTime: Long = 0

    final override fun onClick(v: View) {
        val currentClickTime: Long = SystemClock.elapsedRealtime()

        // Strictly greater than the window, so a click exactly 1000 ms after the last is dropped.
        if (currentClickTime - lastClickTime > intervalMillis) {
            onDebouncedClick(v)
        }

        // Updated even for dropped clicks, so tapping faster than once a second keeps dropping
        // every click after the first.
        this.lastClickTime = currentClickTime
    }

    abstract fun onDebouncedClick(view: View)

}
