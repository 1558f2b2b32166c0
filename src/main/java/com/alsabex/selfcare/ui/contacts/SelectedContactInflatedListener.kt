package com.alsabex.selfcare.ui.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.alsabex.selfcare.ui.contacts.data.ContactViewable

/**
 * Puts a picked contact's view, named and tagged with the contact, into the selected container
 * once it is inflated; the fragment finds it again by that tag to remove it.
 */
internal class SelectedContactInflatedListener(
    private val contact: ContactViewable,
    private val fragment: ContactBroadcastFragment
) : AsyncLayoutInflater.OnInflateFinishedListener {

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        if (!fragment.isAdded) return
        (view as? TextView)?.text = contact.name
        view.tag = contact
        parent?.addView(view)
    }
}
