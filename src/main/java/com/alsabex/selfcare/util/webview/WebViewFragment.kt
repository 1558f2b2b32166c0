/*
 * Hosts a WebView that loads a URL from a parcelled WebViewConfig, adding device, session and
 * return-address query parameters when the config asks for them. fromIntent builds that config
 * from Intent extras and stores it in the fragment arguments, and onViewCreated reads it back to
 * set up the WebView, its clients and pull-to-refresh. AppWebViewClient reports page events
 * through the WebViewHost callbacks here, which drive the spinner and title, open links or
 * intents, and close the screen. File picks go through FileChooserClient, which may first wait for
 * permissions, and return through onActivityResult.
 */
package com.alsabex.selfcare.util.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.databinding.WebViewBindingBase
import app.network3.DeviceIdentity
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences

import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.fragment.UnsavedChangesGuard

import androidx.appcompat.app.AlertDialog
import logging.AppLogger
import org.koin.android.ext.android.inject
import permissions.PermissionUtils
import app.support.AdapterFactory

/**
 * Acts both as the host that AppWebViewClient calls back into and as an UnsavedChangesGuard whose
 * answer depends on WebView back history.
 */
class WebViewFragment : Fragment(), AppWebViewClient.WebViewHost, UnsavedChangesGuard {

    lateinit var binding: WebViewBindingBase
    private lateinit var toolbarHolder: ToolbarHolder

    private val authProvider: CredentialsPreferences by inject()

    private lateinit var webViewClient: AppWebViewClient
    private lateinit var chromeClient: FileChooserClient

    /**
     * Title from the config; when non-null it wins over any title the loaded page reports.
     */
    private var title: String? = null
    /**
     * Null when the fragment sits in any activity other than WebViewActivity, which makes
     * finishWithResult fall back to onBackPressed.
     */
    private var hostActivity: WebViewActivity? = null
    /**
     * Set only by the toolbar close button, before finishing, so hasUnsavedChanges stops reporting
     * back history once the user has asked to leave.
     */
    private var exitRequested: Boolean = false
    /**
     * Chooser Intent held while a permission request is outstanding; onRequestPermissionsResult
     * starts it and clears it once every permission is granted.
     */
    private var pendingIntent: Intent? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as? WebViewActivity
        AppLogger.withTag("WebViewFragment").log("WebViewActivity attached: ${hostActivity != null}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewBindingBase.inflate(inflater)
        // The close button always reports Activity.RESULT_OK, and the flag is set before finishing
        // so the guard already sees the exit.
        toolbarHolder = ToolbarHolder(binding.root) { _, code ->
            exitRequested = true
            finishWithResult(code)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the key that fromIntent writes as ARG_CONFIG; a fragment created without
        // fromIntent fails here.
        val config = arguments?.getParcelable<WebViewConfig>("x-config") ?: throw RuntimeException("No configuration")

        if (!URLUtil.isValidUrl(config.origUrl)) {
            throw RuntimeException("Extra 'x-url' is invalid, got: ${config.origUrl}")
        }

        AppLogger.log("Got config: $config")
        title = config.origTitle

        val parsedUri = Uri.parse(config.origUrl)
        val uriBuilder = parsedUri.buildUpon()

        if (config.xAuthRequired) {
            uriBuilder.appendQueryParameter("device_id", DeviceIdentity.getDeviceUuid(requireContext()))
            uriBuilder.appendQueryParameter("auth_token", authProvider.sessionKey)
            uriBuilder.appendQueryParameter("webview", "1")
            uriBuilder.appendQueryParameter("reset", "true")

            if (parsedUri.getQueryParameter("native") == null) {
                uriBuilder.appendQueryParameter("native", "1")
            }
        }
        // Added whether or not auth is required, after the auth parameters.
        if (config.exitUrl != null) {
            uriBuilder.appendQueryParameter("return_url", config.exitUrl)
        }

        val finalUrl = uriBuilder.build().toString()
        // The clients and listeners get the copy carrying the final URL, not the config as read
        // from the arguments.
        val modifiedConfig = config.copy(origUrl = finalUrl)

        chromeClient = FileChooserClient(view.context, true, ::chooseFileForIntent)
        webViewClient = AppWebViewClient(this, modifiedConfig)

        with(binding.wvContent) {
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
                databaseEnabled = true
            }
            webChromeClient = chromeClient
            // Qualified with the fragment because inside with(binding.wvContent) a bare
            // webViewClient names the WebView's own property.
            webViewClient = this@WebViewFragment.webViewClient
            setDownloadListener(PdfDownloadListener(this@WebViewFragment, this, modifiedConfig))
            setOnKeyListener(BackKeyListener(this, this@WebViewFragment))
            loadUrl(finalUrl)
        }

        with(binding.swipeRefresh) {
            // fromIntent defaults this to true, so pull-to-refresh is on unless the caller turns
            // it off.
            isEnabled = config.isPullToRefreshEnabled
            setOnRefreshListener(ConfigRefreshListener(this@WebViewFragment, modifiedConfig))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // File-chooser results come back here under the same request code used for the permission
        // request.
        chromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val ctx = requireContext()
        when (requestCode) {
            REQUEST_CODE_FILECHOOSER_PERMISSION -> {
                chromeClient.handlePermissionResult(permissions, grantResults)
                // Resume the pending file chooser only when every requested permission was granted
                if (grantResults.isNotEmpty() && grantResults.all { it == 0 }) {
                    // Uses the shared request code, so the pick lands in onActivityResult and
                    // reaches chromeClient.
                    pendingIntent?.let { startActivityForResult(it, REQUEST_CODE_FILECHOOSER_PERMISSION) }
                    pendingIntent = null
                } else {
                    AppLogger.logFormatted("User did not grant the following permissions: %s", permissions.joinToString(", "))
                    AlertDialog.Builder(ctx, R.style.CommonActionDialogTheme).apply {
                        setMessage(R.string.read_phone_state_disabled)
                        setPositiveButton(android.R.string.ok, SettingsDialogListener(ctx, this@WebViewFragment))
                    }.show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun showLoading(loading: Boolean) {
        // WebView callbacks can arrive after the fragment is detached; requireContext and
        // requireActivity would throw then, so each host callback returns early.
        if (!isAdded) return
        binding.swipeRefresh.isRefreshing = loading
    }

    override fun onSslError(error: SslError) {
        if (!isAdded) return
        AdapterFactory.showSslErrorDialog(requireContext(), error)
    }

    override fun getSession(): CredentialsPreferences = authProvider

    override fun onLoggedOut() {
        if (!isAdded) return
        UserPreferences.getInstance().logoutAndOpenSplash(requireActivity())
    }

    override fun openBrowser(url: String) {
        if (!isAdded) return
        DeeplinkParser.handleDeeplink(requireActivity(), null, url, null)
    }

    override fun launchIntent(intent: Intent, isModal: Boolean) {
        if (!isAdded) return
        try {
            // A missing target app makes startActivity throw; the catch turns that into a toast
            // instead of a crash.
            startActivity(intent)
            // For a modal launch the web screen closes with RESULT_OK right after starting the
            // external activity.
            if (isModal) onReturnToApp()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.referal_code_platform_not_installed, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPageTitle(title: String?) {
        if (!isAdded) return
        toolbarHolder.titleView?.text = this.title ?: title
    }

    override fun onReturnToApp() {
        if (!isAdded) return
        finishWithResult(Activity.RESULT_OK)
    }

    /**
     * Reports unsaved changes whenever the WebView has back history, until the close button has
     * set exitRequested.
     */
    override fun hasUnsavedChanges(): Boolean {
        return when {
            exitRequested -> false
            else -> binding.wvContent.canGoBack()
        }
    }

    /**
     * Activity.RESULT_OK is -1, which the log text refers to. In WebViewActivity the activity's
     * own launching Intent is sent back as the result data; elsewhere only back navigation is
     * triggered and the code is not delivered.
     */
    fun finishWithResult(code: Int) {
        AppLogger.log("Closing webview, code: $code. -1 RESULT_OK")
        hostActivity?.apply {
            setResult(code, intent)
            finish()
        } ?: activity?.onBackPressed()
    }

    // Asks for the missing permissions first; the chooser is started once they are granted
    private fun chooseFileForIntent(intent: Intent, permissions: Array<String>) {
        if (!PermissionUtils.hasPermissions(requireContext(), *permissions)) {
            pendingIntent = intent
            requestPermissions(permissions, REQUEST_CODE_FILECHOOSER_PERMISSION)
        } else {
            startActivityForResult(intent, REQUEST_CODE_FILECHOOSER_PERMISSION)
        }
    }

    /**
     * Looks up the views by id and tolerates a layout without a toolbar, title or subtitle, since
     * every lookup result is used null-safely.
     */
    class ToolbarHolder(view: View, val closeCallback: (View, Int) -> Unit) {
        val titleView: TextView?

        init {
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            titleView = view.findViewById(R.id.toolbar_title)
            val subtitleView = view.findViewById<TextView>(R.id.toolbar_subtitle)
            toolbar?.setNavigationIcon(R.drawable.ic_close_black_24dp)
            toolbar?.setNavigationOnClickListener { closeCallback(it, Activity.RESULT_OK) }
            subtitleView?.visibility = View.GONE
        }
    }

    companion object FragmentFactory {
        /**
         * One code serves both the permission request and the chooser's activity result.
         */
        private const val REQUEST_CODE_FILECHOOSER_PERMISSION = 48879
        private const val ARG_URL = "x-url"
        private const val ARG_TITLE = "x-title"
        private const val ARG_BASIC_AUTH = "x-basic-auth"
        private const val ARG_CONFIG = "x-config"
        private const val ARG_EXIT_URL = "exit_url"
        private const val ARG_USE_XAUTH = "x-use-xauth"
        private const val ARG_SHOULD_INSTRUMENT_URLS = "should_instrument_urls"
        private const val ARG_PULL_TO_REFRESH = "enablePullToReferesh"

        /**
         * Missing extras give null strings and booleans default to false, except pull-to-refresh,
         * which defaults to true; URL validity is checked later in onViewCreated, not here.
         */
        fun fromIntent(intent: Intent): WebViewFragment {
            val config = WebViewConfig(
                origUrl = intent.getStringExtra(ARG_URL),
                origTitle = intent.getStringExtra(ARG_TITLE),
                exitUrl = intent.getStringExtra(ARG_EXIT_URL),
                basicAuthParam = intent.getParcelableExtra(ARG_BASIC_AUTH),
                shouldInstrumentUrls = intent.getBooleanExtra(ARG_SHOULD_INSTRUMENT_URLS, false),
                isPullToRefreshEnabled = intent.getBooleanExtra(ARG_PULL_TO_REFRESH, true),
                xAuthRequired = intent.getBooleanExtra(ARG_USE_XAUTH, false)
            )
            return WebViewFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_CONFIG, config) }
            }
        }
    }
}
