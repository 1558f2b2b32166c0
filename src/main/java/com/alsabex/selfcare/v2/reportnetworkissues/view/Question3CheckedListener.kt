/*
 * Turns the answer picked for the third diagnosis question into its display text and posts it to
 * the view model's networkName.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.widget.RadioGroup
import com.alsabex.selfcare.au.R

class Question3CheckedListener(private val fragment: ReportDiagnosisFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // postValue delivers the text to observers later on the main thread. Any unmatched id,
        // such as -1 on a cleared group, posts the not-available text.
        fragment.viewModel.networkName.postValue(
            when (checkedId) {
                R.id.upper -> fragment.requireContext().getString(R.string.report_diagnosis_question3_optionC)
                R.id.lower -> fragment.requireContext().getString(R.string.report_diagnosis_question3_optionB)
                R.id.basement -> fragment.requireContext().getString(R.string.report_diagnosis_question3_optionA)
                else -> fragment.requireContext().getString(R.string.not_available)
            }
        )
    }
}
