/*
 * A clickable span placed in the completion title. A tap logs a click action for the diagnosis
 * page and then passes 2058 to onNext on the view model's titleResId.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.text.style.ClickableSpan
import android.view.View
import analytics.AnalyticsLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R

class SupportLinkSpan(val fragment: NetworkDiagnosisFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        AnalyticsLogger.logUserAction(
            R.string.network_diagnosis_page_id,
            R.string.network_diagnosis_other_suggestions,
            40,
            UserAction.click,
            ViewIdentifierType.uuid,
            null
        )
        fragment.viewModel.titleResId.onNext(2058)
    }
}
