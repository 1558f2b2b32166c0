/*
 * Shows a web-based SIM activation page in a WebView. onCreate adds a locale query parameter to
 * the page URL, takes the protocol and authority as baseUrl, and sets up a client that drives the
 * refresh spinner and the toolbar title. A request on baseUrl that contains the barcode marker
 * starts a barcode capture activity once, and onActivityResult turns the scan into an iccid URL on
 * the same host. A navigation to the dashboard path stores the msisdn and hands off to login,
 * while links that are not http are sent out as intents. Back moves through the WebView history
 * before the activity closes.
 */
package com.alsabex.selfcare.ui.activity

import app.instrumentation.model.InstrumentationLogger
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.webview.FileChooserClient
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import app.config.AppConfig
import logging.AppLogger
import org.koin.android.ext.android.inject
import strings.StringResolver
import support.error
import app.userprefs.CredentialsPreferences
import java.net.URL
import java.util.Locale

@Instrumented
open class SimActivationActivity
    : AppCompatActivity() {

    companion object {
        @JvmField
        val NO_FLAGS = 0

        /**
         * Request code that onActivityResult uses to recognise the barcode capture result.
         */
        private const val BARCODE_RESULT = 10190
    }

    // Comes from the "x-title" extra. When it is null, onPageFinished shows the page's own title
    // instead.
    var pageTitle: String? = null
    var origUrl = ""

    lateinit var wvContent: WebView
    lateinit var srlRefresh: SwipeRefreshLayout

    lateinit var toolbarHolder: ToolbarHolder


    lateinit var circlesChromeClient: FileChooserClient

    // Stays empty if origUrl cannot be parsed.
    var baseUrl = ""

    val barcodeMarker = "loadBarcode"
    // Stops repeated marker requests from starting several capture activities. onActivityResult
    // clears it when the capture returns.
    var barcodeLaunched = false
    // Koin's inject returns a Lazy, so the preferences are only looked up the first time value is
    // read.
    val prefsLazy = inject<CredentialsPreferences>()


    val dashboardPath = "/dashboard"

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing opened here is closed by exitMethod at the end of onCreate.
        TraceMachine.startTracing("SimActivationActivity")
        TraceMachine.enterMethod(null, "SimActivationActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_web_view)

        wvContent = findViewById(R.id.wvContent)
        srlRefresh = findViewById(R.id.srlRefresh)

        pageTitle = intent.getStringExtra("x-title")
        origUrl = intent.getStringExtra("x-url") ?: ""

        try {
            if (URLUtil.isValidUrl(origUrl)) {
                val language = Locale.getDefault().language
                origUrl = Uri.parse(origUrl).buildUpon().appendQueryParameter("locale", language).build().toString()

            }

            val url = URL(origUrl)
            baseUrl = "" + url.protocol + "://" + url.authority
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // Must run after setContentView, because ToolbarHolder looks up the toolbar views.
        toolbarHolder = ToolbarHolder(this@SimActivationActivity)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        circlesChromeClient = FileChooserClient(this, false) { _, _ ->

        }

        with(wvContent) {
            val settings = settings
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT

            webChromeClient = circlesChromeClient

            webViewClient = object : WebViewClient() {
                override fun onPageStarted
                            (
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                ) {

                    // The spinner starts on every page start; onPageFinished and
                    // onReceivedSslError turn it off.
                    srlRefresh.isRefreshing = true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    val holder = toolbarHolder

                    holder.titleView?.let {
                        val title = this@SimActivationActivity.pageTitle
                        it.setText(title ?: view?.title)
                    }

                    srlRefresh.isRefreshing = false
                }

                override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?) {
                    this@with.context.error(error)
                    // Cancelling the handler stops the load instead of going on past the SSL
                    // error.
                    handler?.cancel()
                    srlRefresh.isRefreshing = false
                }

                override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                    url?.let { urlString ->
                        try {
                            AppLogger.log("intercept url $urlString")
                            if (urlString.contains(barcodeMarker, true)
                                    && urlString.contains(baseUrl)) {
                                if (!barcodeLaunched) {
                                    barcodeLaunched = true
                                    startActivityForResult(Intent(this@SimActivationActivity, BarCodeCaptureActivity::class.java), BARCODE_RESULT)

                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // Returns the default response, so the request goes ahead as usual and this
                    // override only watches the URLs.
                    return super.shouldInterceptRequest(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    AppLogger.log("override url $url")
                    if (url != null) {
                        // http and https links stay in the WebView (false). A dashboard URL also
                        // stores its msisdn query parameter, which is null if absent, under
                        // "login_cached_number", then opens login and finishes.
                        if (url.startsWith("http")) {
                            if (url.contains(dashboardPath, true)) {
                                val number = Uri.parse(url).getQueryParameter("msisdn")
                                prefsLazy.value.
                                    putString("login_cached_number", number, false)
                                startActivity(Intent(this@SimActivationActivity, LoginRegistrationActivity::class.java))
                                finish()
                            }
                            return false
                        }
                        // Other schemes are stopped and parsed as intent URIs. If parsing or
                        // launching fails, a toast is shown, and returning true keeps the WebView
                        // from loading the URL.
                        view?.stopLoading()
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            // the page may only pick what to open, not a component of its own choosing
                            intent.component = null
                            intent.selector = null
                            startActivity(intent)
                        } catch (ex: Exception) {
                            Toast.makeText(this@SimActivationActivity, R.string.referal_code_platform_not_installed, Toast.LENGTH_LONG).show()
                        }
                    }
                    return true

                }
            }
            val url = origUrl
            // If the URL is not valid, nothing is loaded and the WebView stays blank.
            if (URLUtil.isValidUrl(url)) {
                loadUrl(url)
            }

        }

        srlRefresh.setOnRefreshListener(SimActivationRefreshListener(this))

        ClevertapUtils.pushEvent(R.string.ct_sim_activation, null)

        InstrumentationLogger.logAction(
                R.string.activate_sim, 32, UserAction.click, ViewIdentifierType.registration,
                StringResolver.getString(R.string.registration_page), null)

        TraceMachine.exitMethod()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, `data`: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



        when (requestCode) {
            BARCODE_RESULT -> {
                // Cleared whatever the result, so a later marker request can start the capture
                // again.
                barcodeLaunched = false
                if (resultCode == RESULT_OK) {
                    data?.getStringExtra("barcode_result")?.let { barcodeResult ->
                        AppLogger.log("barcodeResult: $barcodeResult")
                        if (!barcodeResult.isEmpty()) {
                            val iccid = barcodeResult.replace("http://", "").replace("https://", "")
                            val barcodeUrl = baseUrl + "/" + AppConfig.pathPrefix + "/sim?iccid=" + iccid
                            AppLogger.log("barcode url : " + barcodeUrl)
                            wvContent.loadUrl(barcodeUrl)

                        }
                    }
                } else {
                    // A cancelled or failed scan acts like back: it steps back in the WebView
                    // history or closes the activity.
                    onBackPressed()
                }
            }
        }


        // Every result reaches the chrome client, including the barcode result handled above.
        circlesChromeClient.handleActivityResult(requestCode, resultCode, data)
    }


    override fun onBackPressed() {

        if (wvContent.canGoBack()) {
            wvContent.goBack()
            return
        }

        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home button closes the activity directly and skips the WebView history
            // that onBackPressed would walk.
            super.onBackPressed()
            return true
        }

        return false
    }

    // Makes the layout's toolbar the action bar, gives it a close icon and hides the subtitle.
    // titleView is null if the layout has no title view.
    class ToolbarHolder(activity: AppCompatActivity) {
        val titleView: TextView?


        init {
            val toolbar: Toolbar? = activity.findViewById(R.id.toolbar)
            titleView = activity.findViewById(R.id.toolbar_title)

            val subtitleView: TextView? = activity.findViewById(R.id.toolbar_subtitle)
            activity.setSupportActionBar(toolbar)
            toolbar?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            subtitleView?.visibility = View.GONE
        }
    }

    public override fun onStart() {
        super.onStart()
        // Start and stop are reported to the New Relic application state monitor so it can follow
        // foreground and background changes.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
