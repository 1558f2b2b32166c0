/*
 * Hides the search fragment's progress indicator when posted.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View

class HideSearchProgressRunnable(
    private val fragment: SupportSearchFragment
) : Runnable {
    override fun run() {
        val searchProgress = this.fragment.searchProgress
        // GONE also frees the indicator's layout space, unlike INVISIBLE.
        searchProgress.visibility = View.GONE
    }
}
