/*
 * A horizontal row holding a leading text view and then a main text view, with a separate setter
 * for each one's text, colour and weight.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A leading text and a main text on one line, each with its own colour and weight. */
class CustomGroupTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    val preTextView = TextView(context)
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        // The order of the addView calls puts the leading text to the left of the main text.
        addView(preTextView)
        addView(textView)
    }

    fun setPreText(text: CharSequence?) {
        preTextView.text = text
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    /**
     * The colour is resolved from its resource id against this view's context each time the setter
     * is called.
     */
    fun setPreTextColorRes(@ColorRes color: Int) = preTextView.setTextColor(ContextCompat.getColor(context, color))

    fun setTextColor(@ColorRes color: Int) = textView.setTextColor(ContextCompat.getColor(context, color))

    /**
     * Passing null as the typeface keeps the default family and changes only the bold or normal
     * style.
     */
    fun setPreTextBold(bold: Boolean) = preTextView.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)

    fun setTextBold(bold: Boolean) = textView.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
}
