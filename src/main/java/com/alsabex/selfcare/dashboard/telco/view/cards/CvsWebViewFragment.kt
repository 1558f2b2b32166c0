package com.alsabex.selfcare.dashboard.telco.view.cards

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment class that displays HTML code in a WebView
 */
class CvsWebViewFragment : BaseFragment() {


    override fun getTagName() = "CvsWebViewFragment"
    override fun getScreenViewName() = "CvsWebViewFragment"
    override fun getToolbarTitle(): String? {
        return context?.getString(R.string.cvs_title)
    }
    /**
     * Looked up from the current view on each access, so they are null until onCreateView has
     * returned a view.
     */
    private val webView get() = view?.findViewById<WebView>(R.id.cvs_web_view)
    private val errorLayout get() = view?.findViewById<View>(R.id.error_layout)
    val errorTitleView get() = view?.findViewById<TextView>(R.id.error_title)
    val errorMessageView get() = view?.findViewById<TextView>(R.id.error_message)
    val progressView get() = view?.findViewById<View>(R.id.loading_progress)
    private val viewModel: PayOutstandingBillViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_cvs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers registered below still get the result, because LiveData hands its latest value
        // to an observer once it becomes active.
        viewModel.getCvs()
        /* Initializing WebView */
        webView?.settings?.also { settings ->
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
        }
        // Initial zoom is given in percent, so 50 starts the page at half size.
        webView?.setInitialScale(50)
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true

        webView?.webViewClient = WebClient()

        webView?.requestFocus()
        webView?.setOnKeyListener(BackKeyListener(this))

        // Load the received HTML into the web view
        viewModel.cvsData.observe(viewLifecycleOwner) { response ->
            webView?.loadDataWithBaseURL(null, response.html, "text/html", "UTF-8", null)

        }

        viewModel.loadFailed.observe(viewLifecycleOwner) {
            // Only true shows the error layout; false or null leaves visibility unchanged and
            // never hides it.
            if (it == true) {
                errorLayout?.visibility = View.VISIBLE
            }
        }

        viewModel.errorInfo.observe(viewLifecycleOwner) { errorModel ->
            errorTitleView?.text = errorModel.title
            errorMessageView?.text = errorModel.message
        }

    }

    /* Helper class to listen to back events on our WebView */
    private class BackKeyListener(private val fragment: CvsWebViewFragment) : OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (fragment.webView?.canGoBack()!!) {
                        fragment.webView?.goBack()
                        return true
                    }
                }
            }

            // Returns false when the web view did not go back, so the key event is not consumed and
            // still reaches other handlers.
            return false
        }
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressView?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Paired with onPageFinished and onReceivedError, which hide the progress view again.
            progressView?.visibility = View.VISIBLE
        }
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            /* Hiding the WebView and showing the error layout instead */
            webView?.visibility = View.GONE
            errorLayout?.visibility = View.VISIBLE
            // Fades to full opacity after 100 ms over 400 ms; there is no visible fade unless
            // alpha was set below 1 beforehand.
            errorLayout?.animate()?.setStartDelay(100)?.setDuration(400)?.alpha(1.0f)
            progressView?.visibility = View.GONE
            /* Passing the error to the error handler of the super class */
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        /**
         * Returning true after loadUrl stops the WebView from also loading the same URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            /* If the url is valid we pass it to the WebView */
            return if (URLUtil.isValidUrl(url)) {
                webView?.loadUrl(url)
                true /* we have handled it */
            } else {
                false /* indicate to the system that we didn't handle it */
            }
        }
    }
}
