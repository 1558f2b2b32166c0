/*
 * Opens PDF downloads by passing an ACTION_VIEW intent for the download URL to the fragment, with
 * true as the second argument. Every other MIME type is ignored, and nothing is downloaded.
 */
package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView

class PdfDownloadListener(
    private val fragment: WebViewFragment,
    private val webView: WebView,
    private val config: WebViewConfig
) :
    DownloadListener {
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (mimetype == "application/pdf") {
            fragment.launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), true)
        }
    }
}
