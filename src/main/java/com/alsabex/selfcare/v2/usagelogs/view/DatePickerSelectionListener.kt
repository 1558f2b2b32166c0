/*
 * Adapts a Kotlin lambda to the Material date picker's confirm listener, passing the nullable
 * selection through unchanged.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DatePickerSelectionListener(val callback: (Long?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Long?> {
    override fun onPositiveButtonClick(selection: Long?) {
        callback(selection)
    }
}
