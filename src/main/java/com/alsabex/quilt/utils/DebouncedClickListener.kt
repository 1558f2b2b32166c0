/*
 * Forwards a tile tracker's action to the adapter delegate, ignoring clicks within one second of
 * the last.
 */
package com.alsabex.quilt.utils

import android.os.SystemClock
import android.view.View
import com.alsabex.quilt.adapter.cadapters.TileProgressClickListener

abstract class DebouncedClickListener : View.OnClickListener {
    var lastClickTime: Long = 0
    val debounceInterval = 1000L
    override fun onClick(v: View) {
        //Prevent click spam.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > debounceInterval) {
            val listener = this as TileProgressClickListener
            val tracker = listener.tracker
            if (tracker.action != null)
                listener.adapter.delegate.handleAction(tracker.action)
        }
        // Updated even on ignored clicks, so clicks at 5000, 5600 and 6500 ms handle only the
        // first.
        lastClickTime = currentTime
    }
}
