/*
 * A header row whose title is the same account-header string for every instance. Binding only sets
 * that text; taps are never reported.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

class SectionOption : AccountOption(Type.SECTION) {

    /**
     * Fixed, not passed in, so all SectionOption rows show the same header text.
     */
    @StringRes
    val titleRes: Int = R.string.sphere_mngacct_account_header

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view),
        AccountOptionBinder {
        val container = view

        override fun bind(
            accountOption: AccountOption,
            callback: (Option, Bundle, position: Int?) -> Unit
        ) {
            // Fails with ClassCastException unless the row is a SectionOption.
            val section = accountOption as SectionOption
            container.findViewById<TextView>(R.id.tvSection).setText(section.titleRes)
        }
    }
}
