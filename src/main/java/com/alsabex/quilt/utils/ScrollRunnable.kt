package com.alsabex.quilt.utils

import com.alsabex.selfcare.ui.activity.BaseFragmentActivity

class ScrollRunnable(val callback: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> callback.invoke()
            else -> run {
                // This value is read and discarded, and both branches invoke the callback.
                BaseFragmentActivity.DEFAULT_FLAGS
                callback.invoke()
            }
        }

    }
}
