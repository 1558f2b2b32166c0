/*
 * Extends TextView in two ways: one function forwards each onTextChanged event to a lambda and
 * ignores the other two watcher events, and the other styles given substrings with a Typeface
 * style. TextViewExtensions wraps both for callers that pass the view as an argument.
 */
package com.alsabex.selfcare.util

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.widget.TextView

fun TextView.addTextChangeCallback(callback: (text: CharSequence?, begin: Int, end: Int, count: Int) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, begin: Int, end: Int, count: Int) = Unit
            override fun onTextChanged(text: CharSequence?, begin: Int, end: Int, count: Int) = callback.invoke(text, begin, end, count)
            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun TextView.applyBoldSpans(vararg substringMap: Pair<String, Int>) {
        val sb = SpannableString(this.text)
        substringMap.forEach {
            // Only the first occurrence of each substring gets the style held in the pair's second
            // value, such as Typeface.BOLD; substrings that are not found are skipped.
            val openBracketIndex = this.text.toString().indexOf(it.first)
            val closeBracketIndex = openBracketIndex + it.first.length
            if (openBracketIndex >= 0) {
                sb.setSpan(StyleSpan(it.second), openBracketIndex, closeBracketIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Copying into SpannableString keeps spans the text already had, and the SPANNABLE buffer
        // type keeps the new ones.
        this.setText(sb, TextView.BufferType.SPANNABLE)
    }

/** The same two functions in the form that takes the view first. */
object TextViewExtensions {
    fun addTextChangeCallback(view: TextView, callback: (text: CharSequence?, begin: Int, end: Int, count: Int) -> Unit) =
        view.addTextChangeCallback(callback)

    fun applyBoldSpans(view: TextView, vararg substringMap: Pair<String, Int>) = view.applyBoldSpans(*substringMap)
}
