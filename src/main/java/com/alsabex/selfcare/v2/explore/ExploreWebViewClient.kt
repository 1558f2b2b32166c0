/*
 * Decides where each link loaded in the Explore WebView goes. Links whose host matches one of two
 * string resources are passed to the hosting context if it is a MapFragmentFactory. Other links
 * with a scheme not starting with "http" become intents started from the fragment, and http(s)
 * links load in the WebView.
 */
package com.alsabex.selfcare.v2.explore

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alsabex.selfcare.au.R
import extensions.toastSSLError
import ui.map.MapFragmentFactory

class ExploreWebViewClient(
    private val webView: WebView,
    private val fragment: ExploreFragment,
) : WebViewClient() {

    override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, error: SslError) {
        // Cancelling refuses the resource with the bad certificate, and the toast tells the user
        // about the SSL error.
        sslErrorHandler.cancel()
        this.webView.context.toastSSLError(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        val schemeTest = view?.context?.getString(R.string.branch_scheme)
        val schemeRelease = view?.context?.getString(R.string.branch_scheme_release)

        val uri = Uri.parse(url)
        // The host is matched whatever the scheme, so a link whose host equals branch_scheme never
        // loads in the page, even if no MapFragmentFactory handles it.
        if (
            (uri.host == schemeTest) ||
            (uri.host == schemeRelease)
        ) {
            view?.stopLoading()
            (view?.context as? MapFragmentFactory)?.handle(url, Bundle(0))
        } else {
            uri.scheme?.also { scheme ->
                if (!scheme.startsWith("http")) {
                    view?.stopLoading()
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // Let the link reach browsable activities only, never a component it names itself
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        fragment.startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Returned even when parsing or starting fails, so a non-http link never loads
                    // in the WebView.
                    return true
                } else {
                    return false
                }
            }
            // A URL without a scheme is left to the WebView.
            return false
        }

        return true
    }
}
