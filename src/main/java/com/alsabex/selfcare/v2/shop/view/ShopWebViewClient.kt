/*
 * WebView client for shop pages that stops loads on SSL errors and ignores HTTP auth challenges.
 */
package com.alsabex.selfcare.v2.shop.view

import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.support.AdapterFactory

class ShopWebViewClient(private val webView: WebView): WebViewClient() {
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
        // Auth requests are deliberately left unanswered.
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The load is cancelled first, then the error is passed on with the constructor's web view
        // context rather than the callback's view.
        handler?.cancel()
        AdapterFactory.handleSslError(webView.context, error)
    }
}
