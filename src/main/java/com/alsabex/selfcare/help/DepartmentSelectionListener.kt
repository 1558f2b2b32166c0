/*
 * Reacts to a spinner selection. It loads that department's articles, points the start-live-chat
 * button at a HelpClickListener for the department, and logs a click event carrying the department
 * id. Positions at or beyond the list size are ignored, and clearing the selection does nothing.
 */
package com.alsabex.selfcare.help

import android.view.View
import android.widget.AdapterView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.HelpClickListener
import app.instrumentation.model.InstrumentationIdentifier
import app.instrumentation.model.InstrumentationLogger
import app.support.model.Department

class DepartmentSelectionListener(val fragment: ChatHelpFragment, val departments: ArrayList<Department>)
    : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (position < departments.size) {
            (parent.getItemAtPosition(position) as Department).let {
                fragment.viewModel.getArticlesList(it.label)
                fragment.binding.startLiveChatButton.setOnClickListener(HelpClickListener(it, 1, fragment))
                InstrumentationLogger.sendEvent("da8a28c6-db57-446f-b3b6-3cd7c6aa6aa9",
                                    ViewIdentifierType.uuid, null, UserAction.click,
                                    listOf("5763069c-09ed-418b-8b2d-e0b38cb772d0"),
                                    InstrumentationIdentifier(it.id, "liveChatCategory", null))
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

}
