package com.alsabex.selfcare.v2.login

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.userprefs.CredentialsPreferences

/**
 * The web sign-up pages' client. Pages of the sign-up host (authority) stay in the WebView, other
 * web links open in WebViewActivity, and Google's sign-in pages are replaced by the native
 * sign-in. A page asks for the SIM barcode scanner with "loadBarcode", as the SIM activation pages
 * do. When a visited page carries a new auth_token, the user is signed in: the token becomes the
 * session and the login flow loads the user's profile.
 */
class WebClient(private val host: Host, private val loginView: LoginView) : WebViewClient() {

    var authority: String? = null

    interface Host {
        fun getViewModel(): LoginFlowViewModel
        fun getLoginDataProvider(): CredentialsPreferences
        fun setRefreshing(isRefreshing: Boolean)
        fun openUrl(url: String)
        fun launchSnsSignIn()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        host.setRefreshing(true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        host.setRefreshing(false)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        val authToken = url?.let { Uri.parse(it).getQueryParameter("auth_token") }
        val session = host.getLoginDataProvider()
        if (!authToken.isNullOrEmpty() && authToken != session.sessionKey) {
            session.setSessionToken(authToken)
            host.getViewModel().executeAction(LoginFlowViewModel.UiEvent.RefreshUserRequested)
        }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        when {
            url.contains("loadBarcode", true) -> if (!loginView.isScanningBarcode()) loginView.startBarcodeScan()
            uri.host == "accounts.google.com" -> host.launchSnsSignIn()
            uri.scheme?.startsWith("http") == true && uri.authority != authority -> host.openUrl(url)
            else -> return false
        }
        return true
    }
}
