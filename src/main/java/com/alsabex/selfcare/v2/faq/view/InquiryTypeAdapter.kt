/*
 * Lists inquiry options by title for a spinner-style ArrayAdapter. The selected view and the
 * drop-down rows both come from buildView, which reuses the convert view when one is given and
 * otherwise inflates item_inquiry_type.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.au.R
import app.support.diagnostics.ZendeskEmail.Result.Zendesk.InquiryOptions as InquiryOption

/**
 * The resource id 0 is never used, because both view methods are overridden.
 */
class InquiryTypeAdapter constructor(
        context: FragmentActivity,
        items: MutableList<InquiryOption>
) : ArrayAdapter<InquiryOption>(context, 0, items) {

    fun buildView(position: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val v: View = view ?: LayoutInflater.from(context).inflate(R.layout.item_inquiry_type, parent, false)
        // The title view id comes from the zendesk.chat R class; a null item leaves the text
        // empty.
        v.findViewById<TextView>(zendesk.chat.R.id.title).text = item?.title
        return v
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildView(position, convertView, parent)
    }

}
