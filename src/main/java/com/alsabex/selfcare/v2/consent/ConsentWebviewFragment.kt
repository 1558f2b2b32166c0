/*
 * Shows a list of consent URLs in a ConsentWebView, one page per step, and tells the hosting
 * activity once all have been shown. onViewCreated reads the URLs from the arguments, makes the
 * bottom-reached callback enable the accept button, and loads the first page. Each later click on
 * accept, on the refresh container or through onCloseClicked calls loadNextUrl, which advances
 * currentUrlIndex only while the device is connected. Once the index passes the end,
 * onConsentsCompleted goes to the listener set in onAttach.
 */
package com.alsabex.selfcare.v2.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.databinding.ConsentBinding
import app.network3.DeviceUtils

/**
- Shows the consent URLs one after another
- On completing all the consents, it sends a callback to its hosting activity
 */
class ConsentWebviewFragment : BaseFragment() {

    /**
     * Index of the next URL to load, not of the one on screen, because it is bumped right after
     * the read.
     */
    private var currentUrlIndex = DEFAULT_VALUE

    private lateinit var consentUrls: ArrayList<String>

    private var listener: ConsentCallback? = null

    private lateinit var binding: ConsentBinding

    override fun getTagName(): String {
        return "ConsentWebviewFrag"
    }

    override fun getTitle(): String = "ConsentWebviewFrag"

    fun onCloseClicked() = loadNextUrl()

    private fun loadNextUrl() {
        // With an empty list, the first call completes at once without loading any page.
        if (currentUrlIndex >= consentUrls.size) {
            listener?.onConsentsCompleted()
        } else {
            when {
                DeviceUtils.isConnected(appContext) -> {

                    // The button stays disabled until the new page is scrolled to its bottom.
                    binding.acceptButton.isEnabled = false
                    val currentSecondUrl = consentUrls[currentUrlIndex++]
                    binding.webView.loadUrl(currentSecondUrl)
                    binding.divider.visibility = View.GONE
                }
                else -> {
                    // Offline, the index is not advanced, so the same URL is tried again on the
                    // next click.
                    binding.divider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ConsentCallback // null when the host does not implement ConsentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        consentUrls = arguments?.getStringArrayList("x-consent-urls")
                ?: throw RuntimeException("Consent URL is required")

        binding.webView.setOnBottomReachedCallback {
            // User has reached at the bottom
            binding.acceptButton.isEnabled = true
            binding.acceptButton.setText(R.string.continue_)
        }

        binding.acceptButton.setOnClickListener { loadNextUrl() }

        val webViewClient = WebViewClient()
        binding.webView.webViewClient = webViewClient
        view.findViewById<View>(R.id.fragment_base_layout_refresh_container).setOnClickListener { loadNextUrl() }

        loadNextUrl()

    }

    interface ConsentCallback {
        fun onConsentsCompleted()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
