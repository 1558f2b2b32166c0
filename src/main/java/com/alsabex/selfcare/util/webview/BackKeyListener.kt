/*
 * Makes the back key walk the WebView's history and, once none is left, finish the fragment with
 * result 0. The key is consumed either way.
 */
package com.alsabex.selfcare.util.webview

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView

class BackKeyListener(private val webView: WebView, private val fragment: WebViewFragment) :
    View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Key-up events return false and pass through, so one press acts once.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        fragment.finishWithResult(0)
                    }
                    return true
                }
            }
        }
        return false
    }

}
