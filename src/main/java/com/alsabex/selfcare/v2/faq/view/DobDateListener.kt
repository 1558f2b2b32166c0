/*
 * Writes a date picked in a date picker into the fragment's dobInput field, formatted with the
 * fragment's dateFormat.
 */
package com.alsabex.selfcare.v2.faq.view

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class DobDateListener(val fragment: SendEmailTicketFragment) : DatePickerDialog.OnDateSetListener {
  override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    // Date picked
    val calendar = Calendar.getInstance()
    // Calendar.set takes the picker's zero-based month as is, and the time of day stays at the
    // current time.
    calendar[year, month] = dayOfMonth
    fragment.dobInput.setText(fragment.dateFormat.format(calendar.time))
  }
}
