/*
 * Shows a dialog whose content layout holds four text views: type, start, end and email. When the
 * base class asks it to bind content, it looks up each view and copies in a string from the
 * fragment's argument bundle.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.au.R
import app.listeners.DiscoverDialogFragment

class UsageLogsDialogFragment : DiscoverDialogFragment() {

    override fun getContentLayoutId(): Int = R.layout.dialog_usage_logs
    lateinit var usageType: TextView
    lateinit var usageStart: TextView
    lateinit var usageEnd: TextView
    lateinit var usageEmail: TextView

    override fun bindContent(view: View) {
        usageType = view.findViewById(R.id.usage_type)
        usageStart = view.findViewById(R.id.usage_start)
        usageEnd = view.findViewById(R.id.usage_end)
        usageEmail = view.findViewById(R.id.usage_email)

        // The keys are read through arguments?, so a missing bundle or key sets the text to null,
        // which shows as empty.
        usageType.text = arguments?.getString("usage_type")
        usageStart.text = arguments?.getString("start_date")
        usageEnd.text = arguments?.getString("end_date")
        usageEmail.text = arguments?.getString("email")
    }
}
