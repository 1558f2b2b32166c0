/*
 * Shows a required-field error while an edit text is empty and clears it once it has text, putting
 * the message on an enclosing TextInputLayout when there is one.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout

class ErrorMessageWatcher(val editText: AppCompatEditText,val errorResId : Int): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null or empty text yields the message from errorResId; any other text yields null, which
        // clears the error.
        val error = if (s.isNullOrEmpty()) editText.context.getString(errorResId) else null
        // Only the grandparent is checked for a TextInputLayout; any other ancestry shows the
        // error on the edit text itself.
        var parent = editText.parent.parent
        when(parent) {
            is TextInputLayout -> if(parent.error != error) parent.error = error else {}
            else -> editText.error = error
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
