/*
 * Tells an optional callback, on every text change, whether the whole current text matches the
 * platform email pattern; a null text gives false, and a null callback makes the watcher do
 * nothing.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns

class EmailValidationWatcher(private val validationCallback: ((Boolean) -> Unit)?) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, begin: Int, end: Int, count: Int) {}

    override fun onTextChanged(text: CharSequence?, begin: Int, end: Int, count: Int) {
        validationCallback?.let { callback ->
            val matches = text != null && Patterns.EMAIL_ADDRESS.toRegex().matches(text)
            callback.invoke(matches)
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
