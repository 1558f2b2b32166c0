/*
 * On swipe-to-refresh, reloads the config's original URL rather than the current page.
 */
package com.alsabex.selfcare.util.webview

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ConfigRefreshListener(private val fragment: WebViewFragment, private val wvc: WebViewConfig) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.binding.wvContent.loadUrl(wvc.origUrl!!)
    }

}
