/*
 * Routes a WebView's page events and navigation to a WebViewHost, which owns every visible effect.
 * Any visited URL that carries an auth_token query parameter updates the session key held by the
 * host. shouldOverrideUrlLoading tests its cases in a fixed order: exit URL, logged_out path,
 * browser and webfront schemes, then intent launches. Any URL that matches none of them loads in
 * place.
 */
package com.alsabex.selfcare.util.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.instrumentation.model.InstrumentationLogger
import app.userprefs.CredentialsPreferences
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.google.gson.JsonObject
import timber.log.Timber

class AppWebViewClient(private val host: WebViewHost, private val config: WebViewConfig) :
    WebViewClient() {
    interface WebViewHost {
        fun showLoading(loading: Boolean)
        fun onPageTitle(title: String?)
        fun onSslError(error: SslError)
        fun onLoggedOut()
        fun launchIntent(loadIntent: Intent, terminateOnLoad: Boolean)
        fun openBrowser(url: String)
        fun onReturnToApp()
        fun getSession(): CredentialsPreferences
    }

    /**
     * Writes the token only when it is present, non-empty and different from the stored key, so
     * ?auth_token=abc against a stored abc changes nothing. Parse failures are logged, not thrown.
     */
    private fun extractAuthToken(url: String?) {
        try {
            val parsedUrl = Uri.parse(url)
            // get session token and update persistent
            val authToken = parsedUrl.getQueryParameter("auth_token")
            if (authToken != null && authToken.isNotEmpty() && authToken != host.getSession().sessionKey) {
                host.getSession().setSessionToken(authToken)
            }
        } catch (ex: Exception) {
            Timber.w("Error in getQueryParameter: ${ex.message}")
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        extractAuthToken(url)
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val title = view?.title
        host.onPageTitle(title)
        host.showLoading(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        host.showLoading(true)
    }

    /**
     * The host parameter here is the server name and shadows the WebViewHost field inside this
     * method. Without configured credentials, the challenge is cancelled rather than left pending.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        val authParam = config.basicAuthParam
        if (authParam != null) {
            handler.proceed(authParam.username, authParam.pw);
        } else handler.cancel()
    }

    /**
     * Loading is cancelled before the host is told, so the page does not load past the error.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        handler?.cancel()
        host.onSslError(error)
    }

    /**
     * Returning true keeps the WebView from loading the URL; returning false lets it load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val branchScheme = view?.context?.getString(R.string.branch_scheme)
        val urlUri = Uri.parse(url)
        val path = urlUri.path ?: ""
        val wvc = config
        val eu = wvc.exitUrl
        //return complete to home page
        if (eu != null && url?.contains(eu) == true) {
            host.onReturnToApp()
            return true
        } else if (path.contains("logged_out")) {
            host.onLoggedOut()
            return true
        } else if (urlUri.scheme == "browser") {
            host.openBrowser(urlUri.toString().replaceFirst("browser", "https"))
            return true
        } else if (urlUri.scheme == "webfront") {
            // extract session token and update persistent
            extractAuthToken(url)
            return true
        } else {
            // Only URLs not consumed above are logged, including ones that then load in the
            // WebView.
            if (wvc.shouldInstrumentUrls) {
                val data = JsonObject()
                data.addProperty("url", url)
                InstrumentationLogger.sendEvent(
                    "da07fca8-c271-4f06-9cdf-30b6d9d0b89e",
                    ViewIdentifierType.moviesWebTracking,
                    null,
                    UserAction.browse,
                    null,
                    data
                );
            }

            // branchScheme is compared with the URI host. Unless isNonCircles is set, a leading
            // https becomes circles before parsing. Clearing component and selector stops the URI
            // from naming an explicit target.
            if (urlUri.host == branchScheme) {
                view?.stopLoading()
                val intent = Intent.parseUri(
                    if (host.getSession().isNonCircles) url else url!!.replaceFirst(Regex("^https"), "circles"),
                    Intent.URI_INTENT_SCHEME
                )
                intent.component = null
                intent.selector = null
                host.launchIntent(intent, true)
                return true
            } else if (urlUri.scheme?.startsWith("http") == false) {
                view?.stopLoading()
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                intent.component = null
                intent.selector = null
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                host.launchIntent(intent, false)
                return true
            }
        }

        return false
    }
}
