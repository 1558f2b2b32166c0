/*
 * Shows the phone shop as a web page in a WebView, with an error panel in its place when loading
 * fails. Each load first asks the login API for a one-time token on an IO thread. Then, on the
 * main thread, it picks the shop URL from remote config by the current source and appends the
 * token. The source lives in the companion object, so every instance shares it: onCreate sets it,
 * and onParamsChanged reloads only when it changes. onViewCreated must run before any load or
 * activity result, since it assigns the lateinit views and the chrome client.
 */
package com.alsabex.selfcare.v2.shop.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import app.instrumentation.model.InstrumentationLogger
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences
import shop.analytics.ShopTracker

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.modules.login.api.service.LoginApi
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.FileChooserClient

import org.koin.android.ext.android.inject
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

class ShopPhoneFragment : BaseFragment() {

    override fun getTagName() = ShopPhoneFragment::class.java.simpleName

    override fun getTitle() = ShopPhoneFragment::class.java.simpleName

    private val shopRemoteConfig by lazy {
        FirebaseHelper.create(ShopRC::class.java)
    }

    private val tracker by inject<ShopTracker>()
    private val userPreferences by inject<UserPreferences>()
    private val loginService: LoginApi by inject()

    companion object {
        // Request code used when the page's file chooser starts an activity; the result with this
        // code comes back through onActivityResult.
        const val INPUT_FILE_REQUEST_CODE = 0xBEEF

        private var source: String? = ""

        private val headers = HashMap<String, String>()

        private val credentialsPreferences = CredentialsPreferences.getInstance()
    }

    private var oneTimeToken: String? = null


    /**
     * Reloads only when the source argument differs from the stored one, compared
     * case-sensitively: stored "home" and new "Home" reload, while "home" again does nothing. A
     * null argument against a non-null stored source also counts as a change.
     */
    override fun onParamsChanged() {
        val newSource = arguments?.getString("source")
        if (!source.equals(newSource, false)) {
            source = newSource
            loadShopUrl()
        }
    }

    /**
     * Each call adds a new subscription to disposables, and onStop clears them so a token response
     * that arrives after the fragment stops never reaches its views.
     */
    private fun loadShopUrl() {
        app.support.DisposableBags.add(
            disposables,
            loginService.requestOneTimeToken(mapOf("action_type" to "UserDetails"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        oneTimeToken = result.data.token
                        // Showing the WebView again undoes an earlier showErrorState before the
                        // new page loads.
                        wvContent.visibility = View.VISIBLE
                        errorLayout.visibility = View.INVISIBLE
                        // Skipped when the fragment no longer has a view, so a late response loads
                        // nothing.
                        view?.let {
                            wvContent = it.findViewById(R.id.wvContent)
                            arguments?.getString("source")?.let { sourceArgument ->
                                if (sourceArgument.isNotEmpty()) {
                                    source?.length
                                    headers["X-AUTH"] = credentialsPreferences.sessionKey
                                }
                            }
                            if (!userPreferences.serviceInstanceNumber.isNullOrEmpty()) {
                                userPreferences.serviceInstanceNumber
                            }
                            source?.trim()
                            // With token abc this gives "&ott=abc", joined by an ampersand so it
                            // extends the query already in the shop URL. With no token the suffix
                            // is empty.
                            val tokenParam = oneTimeToken?.let { token -> "&ott=$token" } ?: ""
                            val shopBaseUrl = getShopUrl()
                            val shopUrl = "$shopBaseUrl$tokenParam"
                            // the one-time token is left out of the log
                            Timber.tag("ShopPhoneFragment").d("shopurl: %s", shopBaseUrl)
                            wvContent.loadUrl(shopUrl)
                        }
                    } else {
                        // A failed result and an error thrown by the request both end in the error
                        // panel; only success loads the page.
                        showErrorState()
                    }
                }, {
                    showErrorState()
                })
        )
    }

    /**
     * Looks up the remote-config entry whose source equals the current source. A match returns its
     * redirectShopUrl, or defaultShopUrl when that is null, and no match also returns
     * defaultShopUrl. Example: source "promo" with an entry for "promo" whose redirectShopUrl is
     * null gives defaultShopUrl.
     */
    private fun getShopUrl(): String? {
        shopRemoteConfig.getShopPhonesUrl().shopPhonesUrl?.find { link ->
            link.source == source
        }?.apply {
            return redirectShopUrl ?: shopRemoteConfig.getShopPhonesUrl().defaultShopUrl
        }
        return shopRemoteConfig.getShopPhonesUrl().defaultShopUrl
    }

    private lateinit var circlesChromeClient: FileChooserClient

    /**
     * Forwards every result to the chrome client, which picks out the file chooser request.
     * Reaching this before onViewCreated throws, because circlesChromeClient is lateinit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        circlesChromeClient.handleActivityResult(requestCode, resultCode, intent)
    }

    // called by the chrome client when the page asks for a file
    private fun chooseFileForIntent(intent: Intent, acceptTypes: Array<String>) {
        startActivityForResult(intent, INPUT_FILE_REQUEST_CODE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analyticsIdentifiers = ArrayList<String>()
        analyticsIdentifiers.add(R.string.instr_phone_shop.toString())

        // Stored before the view exists, so the first load in onViewCreated and later
        // onParamsChanged checks use this value.
        source = arguments?.getString("source")
        InstrumentationLogger.sendEvent(
            "0c03f5fc-9218-4d56-8699-71018dc9fa0e",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            analyticsIdentifiers,
            null
        )
        // Message 1 is posted to the dispatcher's handler only when a dispatcher exists; otherwise
        // only the event above is sent.
        val dispatcher = InstrumentationLogger.dispatcher
        if (dispatcher != null) {
            val handler = dispatcher.handler
            handler.sendMessage(handler.obtainMessage(1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createBaseView(inflater, inflater.inflate(R.layout.fragment_shop_phone, container, false), container , null)
    }

    private lateinit var wvContent : WebView
    private lateinit var errorLayout: View
    private lateinit var errorTitleTextView: TextView
    private lateinit var errorBodyTextView: TextView
    private val disposables = CompositeDisposable()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headers["X-AUTH"] = credentialsPreferences.sessionKey
        source?.length

        wvContent = view.findViewById(R.id.wvContent)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTitleTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        // Refresh repeats the whole token-then-load sequence, but only when a source is set; with
        // a null or empty source the tap does nothing.
        view.findViewById<TextView>(R.id.fragment_base_layout_refresh).setOnClickListener {
            if (!source.isNullOrEmpty()){
                this.loadShopUrl()
            }
        }

        errorTitleTextView.text = resources.getString(R.string.data_loading_error_message_title)
        errorBodyTextView.text = resources.getString(R.string.data_loading_error_message_body)

        // The chrome client gets chooseFileForIntent as its callback, so a file input in the page
        // starts an activity from this fragment.
        circlesChromeClient = FileChooserClient(
            requireContext(), false, ::chooseFileForIntent
        )

        val webSettings = wvContent.settings

        //web settings
        webSettings.apply {
            // The shop page runs with JavaScript, DOM storage and database storage on, and scripts
            // may open windows without a user gesture.
            javaScriptCanOpenWindowsAutomatically = true
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        //webClients
        wvContent.webChromeClient = circlesChromeClient

        wvContent.webViewClient = ShopWebViewClient(wvContent)

        loadShopUrl()

        tracker.trackPhoneClick()
    }

    /**
     * Stops any page load first so it does not keep running behind the error panel; INVISIBLE
     * keeps the WebView's layout space.
     */
    fun showErrorState() {
        wvContent.stopLoading()
        wvContent.visibility = View.INVISIBLE
        errorLayout.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // clear, unlike dispose, leaves the bag usable, so a later loadShopUrl can still add
        // subscriptions to it.
        disposables.clear()
        wvContent.stopLoading()
    }

}
