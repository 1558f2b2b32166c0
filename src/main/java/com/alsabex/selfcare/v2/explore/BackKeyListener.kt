/*
 * Sends the back key into the WebView's page history instead of leaving the screen.
 */
package com.alsabex.selfcare.v2.explore

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class BackKeyListener(private val webView: WebView) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        with(webView) {
            return if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (canGoBack()) {
                            goBack()
                        }
                        // Consumed even when there is no history to go back to. Other keys, and
                        // any action other than ACTION_DOWN, return false.
                        true
                    }
                    else -> false
                }
            } else false
        }
    }
}
