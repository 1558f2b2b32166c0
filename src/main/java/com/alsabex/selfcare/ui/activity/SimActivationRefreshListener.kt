package com.alsabex.selfcare.ui.activity

import android.webkit.URLUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Reloads the activity's URL in its WebView on pull-to-refresh. */
class SimActivationRefreshListener(
    val activity: SimActivationActivity,
) : SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    val url = activity.origUrl
    // A missing or malformed URL skips the reload.
    if (URLUtil.isValidUrl(url)) {
      activity.wvContent.loadUrl(url)
    }
  }
}
