/*
 * Runnable wrapper that invokes a no-argument Kotlin callback each time run is called.
 */
package com.alsabex.quilt.utils

class ScrollRunnable(val callback: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> callback.invoke()
            else -> run {
                // Both branches invoke the callback.
                callback.invoke()
            }
        }

    }
}
