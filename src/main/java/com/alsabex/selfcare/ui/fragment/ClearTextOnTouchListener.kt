/*
 * Makes the end-side compound drawable of an EditText act as a clear button by checking where a
 * finger lifts.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

internal class ClearTextOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val searchEditText = v as EditText
        if (event.action == MotionEvent.ACTION_UP) {
            val rightDrawablePadding = searchEditText.getWidth() - searchEditText.getPaddingRight()
            val drawable = searchEditText.getCompoundDrawables()[2]
            val width = drawable.getBounds().width()
            // The tap zone is the drawable's width to the left of the right padding: width 600,
            // padding 20 and icon 48 give x ≥ 532.
            if (event.x >= rightDrawablePadding - width) {
                // Touch landed on the clear icon: clear the text
                searchEditText.setText(null)
                return true
            }
        }
        return false
    }
}
