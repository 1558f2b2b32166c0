package com.alsabex.selfcare.v2.login

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.au.R

/** Reloads the sign-up page in the fragment's WebView on pull-to-refresh. */
class RefreshListener(private val fragment: Fragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.view?.findViewById<WebView>(R.id.wvContent)?.reload()
    }
}
