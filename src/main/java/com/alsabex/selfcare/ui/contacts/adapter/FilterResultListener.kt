/*
 * Copies each search result into the adapter's visible rows and redraws the whole list, leaving
 * the full item list untouched.
 */
package com.alsabex.selfcare.ui.contacts.adapter

import app.broadcast.ContactItem
import app.contacts.filter.ContactFilter

class FilterResultListener(val adapter:ContactsBroadcastAdapter):ContactFilter.FilterListener {

    override fun onResults(contactListFiltered: ArrayList<ContactItem>) {
        adapter.visibleItems.clear()
        adapter.visibleItems.addAll(contactListFiltered)
        adapter.notifyDataSetChanged()
    }

}
