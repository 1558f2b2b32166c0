/*
 * Shows one labelled row for an Option. When the row is enabled, a tap is reported with an empty
 * Bundle and the holder's adapter position. A disabled row is dimmed to half opacity and has no
 * click listener.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

class BasicOption(val action: Option, val enabled: Boolean) : AccountOption(Type.BASIC) {

    class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view),
        AccountOptionBinder {
        val container = view
        val title: TextView = view.findViewById(R.id.tvTitle)
        val itemContainer: View = view.findViewById(R.id.itemMngAcctSimple)

        override fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        ) {

            val basicOption = accountOption as BasicOption
            val action = basicOption.action
            title.setText(action.label)
            // The row's Option is kept as the item view's tag; nothing in this file reads it.
            itemContainer.tag = action
            container.apply {
                if (basicOption.enabled) {
                    // The position is read when the tap happens, not at bind time, so it follows
                    // later moves; it is RecyclerView.NO_POSITION (-1) if the holder is no longer
                    // bound.
                    setOnClickListener {
                        callback(
                            accountOption.action,
                            Bundle(),
                            this@BasicViewHolder.bindingAdapterPosition
                        )
                    }
                    isEnabled = true
                    title.alpha = 1f
                } else {
                    // Holders are recycled, so the listener must be cleared; otherwise an enabled
                    // row's listener would still fire on a disabled row.
                    setOnClickListener(null)
                    isEnabled = false
                    title.alpha = 0.5f
                }
            }
        }
    }
}
