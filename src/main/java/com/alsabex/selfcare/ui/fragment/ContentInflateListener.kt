/*
 * Passes the view inflated from a ViewStub to the fragment's onContentInflated.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub

class ContentInflateListener(val fragment: EmptyStateFragment) : ViewStub.OnInflateListener {

    override fun onInflate(viewStub: ViewStub, view: View) {
        fragment.onContentInflated(view)
    }
}
