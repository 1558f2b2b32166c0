/*
 * A WebView that runs JavaScript, hands any download URL to an external app through an ACTION_VIEW
 * intent, and reports when the user over-scrolls at the bottom of the page. The callback given to
 * setOnBottomReachedCallback runs from onOverScrolled each time the vertical position is positive
 * and clamped.
 */
package com.alsabex.selfcare.v2.consent

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled")
class ConsentWebView(context: Context, attr: AttributeSet?) : WebView(context, attr, 0) {

    private var onBottomReachedCallback: (() -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
        // Downloads are handed over to an external app
        setDownloadListener { url, _, _, _, _ ->
            val uri = Uri.parse(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // A positive scrollY rules out the top edge, where clampedY is also true.
        val verticalScrollPositon = scrollY > DEFAULT_VALUE
        val hasReachedAtBottom = clampedY

        if (verticalScrollPositon && hasReachedAtBottom) {
            onBottomReachedCallback?.invoke() // Send user scrolled at bottom callback
        }
    }

    fun setOnBottomReachedCallback(callback: () -> Unit) {
        onBottomReachedCallback = callback
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
