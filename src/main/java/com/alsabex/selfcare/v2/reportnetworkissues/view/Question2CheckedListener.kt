/*
 * Turns the answer picked for the second diagnosis question into its display text and posts it to
 * the view model's carrierName.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.widget.RadioGroup
import com.alsabex.selfcare.au.R

class Question2CheckedListener(private val fragment: ReportDiagnosisFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.viewModel.carrierName.postValue(
            when (checkedId) {
                R.id.outdoors -> fragment.requireContext().getString(R.string.report_diagnosis_question2_optionB)
                R.id.indoors -> fragment.requireContext().getString(R.string.report_diagnosis_question2_optionA)
                R.id.both -> fragment.requireContext().getString(R.string.report_diagnosis_question2_optionC)
                else -> fragment.requireContext().getString(R.string.not_available)
            }
        )
    }
}
