/*
 * Shows a web page whose URL comes from remote config in a WebView, signed in through a session
 * cookie. onViewCreated sets the cookie, creates the file chooser client, configures the WebView
 * and only then loads the default URL. Picker results come back through onActivityResult to that
 * same chooser client, and onStop halts any page still loading.
 */
package com.alsabex.selfcare.v2.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserClient
import disposables.DisposableBag
import org.koin.android.ext.android.inject
import app.userprefs.CredentialsPreferences

class ExploreFragment : BaseFragment() {
    private val remoteConfig by lazy {
        FirebaseHelper.create(ExploreRC::class.java)
    }
    private val authProvider by inject<CredentialsPreferences>()
    private val disposables = DisposableBag()

    private lateinit var wvContent: WebView
    private lateinit var circlesChromeClient: FileChooserClient

    companion object {
        /**
         * The fixed request code used for every picker launch. onActivityResult passes results on
         * to the chooser client without checking this code itself.
         */
        private const val BASE_REQUEST_CODE = 0xBEEF
    }

    override fun getTagName(): String = "ExploreFragment"

    override fun getScreenName(): String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_explore_tab, container, false)
        return createBaseView(inflater, view, container, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvContent = view.findViewById(R.id.wvContent)

        with(CookieManager.getInstance()) {
            val url = remoteConfig.exploreConfig.defaultUrl
            val cookieDomain = remoteConfig.exploreConfig.cookieDomainUrl
            // Carries the session key as x-auth, scoped to cookieDomainUrl. Secure limits the
            // cookie to HTTPS, and HttpOnly hides it from page scripts.
            val cookieString = "x-auth=${authProvider.sessionKey};" +
                "Domain=$cookieDomain;" +
                "Secure;" +
                "HttpOnly"
            // Set before loadUrl below so that the request for the default URL can already carry
            // the cookie.
            setCookie(url, cookieString)
        }

        // The mimeType argument is ignored; each picker intent starts with the same request code.
        circlesChromeClient = FileChooserClient(requireContext(), false) { intent, mimeType ->
            startActivityForResult(intent, BASE_REQUEST_CODE)
        }
        wvContent.apply {
            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // set as client to override the URLs load
            webViewClient = ExploreWebViewClient(wvContent, this@ExploreFragment)
            webChromeClient = circlesChromeClient
            setOnKeyListener(BackKeyListener(this))
            loadUrl(remoteConfig.exploreConfig.defaultUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Called after super, so the chooser client receives the result of the picker it asked
        // this fragment to start.
        circlesChromeClient.handleActivityResult(requestCode, resultCode, intent)
    }

    override fun onStop() {
        super.onStop()
        disposables.dispose()
        // Stops any page still loading once the fragment is no longer visible.
        wvContent.stopLoading()
    }
}
