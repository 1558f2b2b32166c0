/*
 * Wraps a lambda as a global layout listener, calling it on each layout pass.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.ViewTreeObserver

class AddGlobalLayoutListener(val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        callback()
    }
}
