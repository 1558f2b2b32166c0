/*
 * Hosts a web sign-up page in a WebView and bridges it to native features. onViewCreated picks a
 * start URL from remote config by the server index in the "system" preferences, switches to the
 * logged-in URL with auth_token when a session key exists and to the auid URL when the auid_login
 * argument is set, then appends device_id and webview=1. The WebClient host methods let the page
 * drive the refresh spinner, open URLs, start Google sign-in and start barcode scans. Results come
 * back through onActivityResult by request code: the sign-in handler's own code, 10190 for the
 * scanner and 48879 for file choosing, which also marks the permission request.
 */
package com.alsabex.selfcare.v2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config.AppConfig
import app.network3.DeviceIdentity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.googlesignin.SignInHandler
import logging.AppLogger
import permissions.PermissionUtils
import app.userprefs.CredentialsPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LoginRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.activity.BarCodeCaptureActivity
import com.alsabex.selfcare.ui.widget.ServerOptionView
import com.alsabex.selfcare.util.webview.FileChooserClient
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

@Instrumented
class WebSignUpFragment : Fragment(), WebClient.Host, LoginView, TraceFieldInterface {

    /**
     * Both views are bound in onViewCreated, so every use of them must come after it.
     */
    lateinit var wvContent: WebView
    lateinit var srlRefresh: SwipeRefreshLayout

    /**
     * Built in onViewCreated with this fragment as host; its authority is set to the start URL's
     * authority before the first load.
     */
    private lateinit var webviewClient: WebClient
    /**
     * Chrome client that passes file-chooser requests to chooseFileForIntent and receives their
     * activity results and permission outcomes.
     */
    private lateinit var circlesChromeClient: FileChooserClient
    /**
     * Holds a file-chooser intent while its permissions are requested; onRequestPermissionsResult
     * starts and clears it when the first permission is granted.
     */
    private var pendingIntent: Intent? = null

    private val loginPrefs by inject<CredentialsPreferences>()
    /**
     * Created on first access, which happens in onViewCreated while the start URL is chosen.
     */
    val remoteConfig: LoginRC by lazy { FirebaseHelper.create(LoginRC::class.java) }
    /**
     * Scoped to the host activity, so other fragments of that activity share this
     * LoginFlowViewModel.
     */
    private val loginFlowViewModel by sharedViewModel<LoginFlowViewModel>()

    /**
     * Injected with a listener built from this fragment; its requestCode is also what routes
     * sign-in results in onActivityResult.
     */
    private val snsGoogleSingIn by inject<SignInHandler> { parametersOf(SnsSignInListener(this)) }

    override fun getViewModel() = loginFlowViewModel
    override fun getLoginDataProvider() = loginPrefs

    override fun setRefreshing(isRefreshing: Boolean) {
        srlRefresh.isRefreshing = isRefreshing
    }

    /**
     * True from launching the scanner until a result with request code 10190 arrives, whatever its
     * result code.
     */
    private var scanningBarcode = false
    override fun isScanningBarcode() = scanningBarcode

    override fun startBarcodeScan() {
        scanningBarcode = true
        startActivityForResult(Intent(context, BarCodeCaptureActivity::class.java), 10190)
    }

    override fun openUrl(url: String) {
        // Opens the URL in a separate WebViewActivity under the "x-url" extra, not in wvContent.
        startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("x-url", url))
    }

    override fun launchSnsSignIn() {
        startActivityForResult(snsGoogleSingIn.getSignInIntent(), snsGoogleSingIn.requestCode)
    }

    var baseUrl: String = ""

    /**
     * The sign-in code is checked first, so it takes precedence over the fixed codes 10190 and
     * 48879 below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == snsGoogleSingIn.requestCode) {
            snsGoogleSingIn.handleSignInResult(data)
        } else if (requestCode == 10190) {
            // Cleared for any result code, including a cancelled scan.
            scanningBarcode = false
            // Any result other than RESULT_OK steps the WebView back one page.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val result = it.getStringExtra("barcode_result")
                        // A missing or empty barcode loads nothing and leaves the page as it is.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            val formattedCode = result.replace("http://", "").replace("https://", "")
                            val url = "$baseUrl/${AppConfig.URL_WEBCSR_SMS}?iccid=$formattedCode"
                            AppLogger.log("barcode url : $url")
                            wvContent.loadUrl(url)
                        }
                    }
                }
                else -> wvContent.goBack()
            }
        }
        else if (requestCode == 48879) {
            circlesChromeClient.handleActivityResult(requestCode, resultCode, data)
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Enter and exit bracket only the inflate, so the trace covers view creation alone.
        TraceMachine.enterMethod(null, "WebSignUpFragment#onCreateView", null)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_web_sign_up, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 48879 is the code chooseFileForIntent uses when it asks for file permissions.
        if (requestCode == 48879) {
            // The chrome client sees every outcome, granted or denied, before the pending intent
            // is handled.
            circlesChromeClient.handlePermissionResult(permissions, grantResults)
            // Only the first result is checked; an empty grantResults array, which an interrupted
            // request gives, counts as denied.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                pendingIntent?.let {
                    startActivityForResult(it, 48879)
                }
                // Cleared so a later grant cannot relaunch an old chooser intent.
                pendingIntent = null
            } else {
                val context = requireContext()
                AppLogger.logFormat("User did not grant the following permissions: %s", permissions.joinToString(", "))
                // On denial a dialog shows the read_phone_state_disabled text, and its OK button
                // runs PermissionDeniedListener with this fragment.
                MaterialAlertDialogBuilder(context, R.style.CommonActionDialogTheme).apply {
                    setMessage(R.string.read_phone_state_disabled)
                    setPositiveButton(android.R.string.ok, PermissionDeniedListener(context, this@WebSignUpFragment))
                }.show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wvContent = view.findViewById(R.id.wvContent)
        srlRefresh = view.findViewById(R.id.srlRefresh)
        srlRefresh.setOnRefreshListener(RefreshListener(this))
        webviewClient = WebClient(this, this)
        circlesChromeClient = FileChooserClient(requireContext(), true, ::chooseFileForIntent)
        // Back key steps back through WebView history while there is any; otherwise the event is
        // left for the activity.
        wvContent.setOnKeyListener(BackKeyListener())
        // JavaScript, window opening, DOM storage and the database are enabled for the sign-up
        // page; LOAD_DEFAULT uses the cache by normal HTTP rules.
        wvContent.settings.apply {
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        wvContent.webViewClient = webviewClient
        wvContent.webChromeClient = circlesChromeClient
        // Index 0 is used when no server is saved and is matched against ServerType ordinals; an
        // index matching none falls back to the production URL.
        var urlBuilder = Uri.parse(
            when (requireActivity().applicationContext.applicationContext
                .getSharedPreferences("system", Context.MODE_PRIVATE)
                .getInt("selected_server", 0))
            {
                ServerOptionView.ServerType.STAGING.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.staging
                ServerOptionView.ServerType.PRODUCTION.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.production
                ServerOptionView.ServerType.PREPROD.ordinal -> remoteConfig.webPlanSelect.planSelectUrlGuest.preProd
                else -> remoteConfig.webPlanSelect.planSelectUrlGuest.production
            }
        ).buildUpon()

        // A non-empty session key replaces the guest URL with the logged-in one and carries the
        // key as auth_token; an empty key keeps the guest URL.
        if (loginPrefs.sessionKey.isNotEmpty()) {
            urlBuilder = Uri.parse(
                when (requireActivity().applicationContext.applicationContext
                    .getSharedPreferences("system", Context.MODE_PRIVATE)
                    .getInt("selected_server", 0))
                {
                    ServerOptionView.ServerType.STAGING.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.staging
                    ServerOptionView.ServerType.PRODUCTION.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.production
                    ServerOptionView.ServerType.PREPROD.ordinal -> remoteConfig.webPlanSelect.planSelectLoggedUrl.preProd
                    else -> remoteConfig.webPlanSelect.planSelectLoggedUrl.production
                }
            ).buildUpon()
            urlBuilder.appendQueryParameter(
                "auth_token",
                loginPrefs.sessionKey
            )
        }


        // Checked last, so auid_login overrides both earlier URLs, and since the builder is
        // replaced any auth_token added above is dropped.
        if (arguments?.getBoolean("auid_login", false) == true) {
            urlBuilder = Uri.parse(
                when (requireActivity().applicationContext.applicationContext
                    .getSharedPreferences("system", Context.MODE_PRIVATE)
                    .getInt("selected_server", 0))
                {
                    ServerOptionView.ServerType.STAGING.ordinal -> remoteConfig.sNSLoginEnabled.auidUrl.staging
                    ServerOptionView.ServerType.PRODUCTION.ordinal -> remoteConfig.sNSLoginEnabled.auidUrl.production
                    ServerOptionView.ServerType.PREPROD.ordinal -> remoteConfig.sNSLoginEnabled.auidUrl.preProd
                    else -> remoteConfig.sNSLoginEnabled.auidUrl.production
                }
            ).buildUpon()
        }

        // Appended after the URL choice, so each start URL carries device_id and webview=1.
        urlBuilder.appendQueryParameter("device_id", DeviceIdentity.getDeviceUuid(context));
        urlBuilder.appendQueryParameter("webview", "1");
        
        val url = urlBuilder.build()
        // Set before loadUrl so the client already has the start host when the first page loads.
        webviewClient.authority = url.authority
        wvContent.loadUrl(url.toString())
        baseUrl = "${url.scheme}://${url.authority}"
    }

    /**
     * Launches the chooser at once when all requested permissions are held; otherwise parks the
     * intent and requests them under 48879, and onRequestPermissionsResult launches it after a
     * grant.
     */
    private fun chooseFileForIntent(forIntent: Intent, forPermissions: Array<String>) {
        if (!PermissionUtils.hasPermissions(requireContext(), *forPermissions)) {
            pendingIntent = forIntent
            requestPermissions(forPermissions, 48879)
        } else {
            startActivityForResult(forIntent, 48879)
        }
    }

    /**
     * Consumes only back presses the WebView can handle itself; other keys and key-up events
     * return false.
     */
    private class BackKeyListener : View.OnKeyListener {
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only the key-down event moves history, so one press goes back one page.
            if (event.action == KeyEvent.ACTION_DOWN) {
                // This listener is set on wvContent, so v is that WebView.
                val wv = v as WebView
                if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
                    wv.goBack()
                    return true
                }
            }
            return false
        }
    }

    // The trace is not kept; onCreateView traces without it.
    override fun _nr_setTrace(trace: Trace?) {
    }
}
