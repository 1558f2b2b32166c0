/*
 * Builds the fragment's empty-state binding once its ViewStub inflates, checking for four child
 * views in a fixed order and storing them on the fragment.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import binding.EmptyStateBinding
import com.alsabex.selfcare.au.R
import app.support.ViewFinder

class EmptyStateInflateListener(val fragment: EmptyStateFragment) : ViewStub.OnInflateListener {

    // Binds the inflated empty-state layout, failing on the first missing child view.
    override fun onInflate(viewStub: ViewStub, view: View) {
        // missingId is moved forward before each lookup, so the exception names the first view not
        // found. For example, if the button is found but ivMascot is missing, the message reports
        // ivMascot.
        var missingId = R.id.btnRefresh
        val button = ViewFinder.findChildView(R.id.btnRefresh, view) as Button?
        if (button != null) {
            // The root must be a FrameLayout or the cast throws. It fills two slots of the
            // binding.
            val layout = view as FrameLayout
            missingId = R.id.ivMascot
            if ((ViewFinder.findChildView(R.id.ivMascot, view) as ImageView?) != null) {
                missingId = R.id.tvDescription
                val descriptionView = ViewFinder.findChildView(R.id.tvDescription, view) as TextView?
                if (descriptionView != null) {
                    missingId = R.id.tvTitle
                    val titleView = ViewFinder.findChildView(R.id.tvTitle, view) as TextView?
                    if (titleView != null) {
                        // ivMascot is only checked for and is not kept in the binding.
                        fragment.emptyStateBinding = EmptyStateBinding(layout, button, layout, descriptionView, titleView)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
