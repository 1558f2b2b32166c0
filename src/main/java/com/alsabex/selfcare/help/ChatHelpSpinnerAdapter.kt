/*
 * Feeds a spinner with department names, using the platform's simple dropdown row and caching its
 * TextView in a holder stored as the view's tag. The count leaves out the last department, so it
 * is never offered as a choice and the list needs at least one entry to avoid a negative count.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.support.model.Department

class ChatHelpSpinnerAdapter(context: FragmentActivity?, departments: List<Department>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    val departments = departments

    // The last department is not listed; it only serves as the hint
    override fun getCount(): Int = departments.size - 1

    /**
     * Passes a null convertView so that getView inflates a fresh row for each dropdown entry
     * instead of reusing one.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return (super.getDropDownView(position, null, parent)?:
            super.getDropDownView(position, convertView, parent))

    }

    override fun getItem(position: Int) = departments[position]

    /**
     * Every item reports id 0, so ids cannot tell departments apart.
     */
    override fun getItemId(position: Int): Long = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: ItemRowHolder
        // A new row gets its holder stored in the tag, and a recycled row reads that holder back,
        // so the cast relies on rows made by this adapter.
        if (convertView == null) {
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
            vh = ItemRowHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = view.tag as ChatHelpSpinnerAdapter.ItemRowHolder
        }

        val size = departments.size
        with (vh.textView) {
            if (position == size) {
                text = null
                hint = departments[departments.size -1].name
            } else {
                text = departments[position].name
            }

        }

        return view

    }

    private class ItemRowHolder(view: View) {
        val textView: TextView = view.findViewById(android.R.id.text1)!!
    }

}
