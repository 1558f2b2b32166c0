package com.alsabex.selfcare.v2.faq.view

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

/**
 * Opens a date picker on [currentDate], or on today when it is null; [onDateSelected] gets the
 * picker and the picked day.
 */
fun showDatePicker(context: Context, currentDate: Date?, onDateSelected: (DatePicker, Date) -> Unit) {
    val calendar = Calendar.getInstance()
    if (currentDate != null) calendar.time = currentDate
    DatePickerDialog(context, { view, year, month, dayOfMonth ->
        val picked = Calendar.getInstance()
        picked.set(year, month, dayOfMonth)
        onDateSelected(view, picked.time)
    }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
}
