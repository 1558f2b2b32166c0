/*
 * Handles the search field's keyboard action. Every editor action records the current text as a
 * submitted search, and only the search action hides the keyboard and consumes the event.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.alsabex.selfcare.util.ViewUtils

internal class SearchEditorActionListener(val fragment: SupportSearchFragment,val editText:EditText) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Null text becomes an empty query.
        val query = editText.text?.toString() ?: ""
        fragment.eventTracker.trackSearchSubmit(query)

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(fragment.view)
            return true
        }
        return false

    }
}
