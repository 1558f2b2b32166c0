/*
 * Writes the usage type chosen in the spinner into the fragment's view model.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.usagelogs.model.UsageLogsRequest

class UsageTypeSpinnerListener(val fragment: UsageLogsFragment) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position maps straight onto enum order, e.g. position 2 gives SMS, so the spinner
        // must list the types in that order.
        fragment.viewModel.usageType.value = UsageLogsRequest.UsageType.values()[position]
    }

}
