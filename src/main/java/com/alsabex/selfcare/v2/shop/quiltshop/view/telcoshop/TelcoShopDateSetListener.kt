/*
 * Turns a date picked in a DatePickerDialog into an Asia/Singapore calendar and hands it to
 * QPurchaseDialog.updateDateTime.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class TelcoShopDateSetListener(private val dialog: QPurchaseDialog) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The fresh calendar keeps the current time of day, so picking today shows the current
        // time, and any other day is reset to midnight by updateDateTime.
        val mCalendar: Calendar = QPurchaseDialog.createSingaporeCalendar()
        mCalendar[Calendar.YEAR] = year
        // DatePicker months are zero-based, matching Calendar.MONTH, so no adjustment is needed.
        mCalendar[Calendar.MONTH] = month
        mCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        dialog.updateDateTime(mCalendar)
    }
}
