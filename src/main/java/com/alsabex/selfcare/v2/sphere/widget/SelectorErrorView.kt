/*
 * Selector field with a label, a value line that falls back to a hint, and an error message whose
 * visibility goes with a coloured card stroke. Both text and hint are kept, so either setter can
 * re-run refreshTextAndColor to choose what is shown. XML attributes set the label, hint, error
 * and error flag once at inflation.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView

class SelectorErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private var text: String? = null
    private var hint: String? = null

    private val cardView: MaterialCardView
    private val textView: TextView
    private val labelView: TextView
    private val errorView: TextView

    private fun refreshTextAndColor() {
        // Null or empty text shows the hint in the popup text colour; any other value shows itself
        // in the selector colour.
        if (text.isNullOrEmpty()) {
            textView.text = hint
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.delight_popup_text))
        } else {
            textView.text = text
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.selector_circles_black_light))
        }
    }

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setHint(hint: String?) {
        this.hint = hint
        refreshTextAndColor()
    }

    fun setText(text: String?) {
        this.text = text
        refreshTextAndColor()
    }

    fun setError(error: String?) {
        errorView.text = error
    }

    fun setShowError(igotIt: Boolean) {
        // Showing the error gives the card a uiErr stroke and reveals the message. Hiding it makes
        // the stroke transparent, and GONE also frees the message's space.
        val strokeColor = ContextCompat.getColor(context, if (igotIt) R.color.uiErr else R.color.transparent)
        cardView.setStrokeColor(strokeColor)
        errorView.visibility = if (igotIt) View.VISIBLE else View.GONE
    }

    init {
        View.inflate(context, R.layout.selector_error_view, this)
        labelView = findViewById(R.id.label)
        cardView = findViewById(R.id.selector_card)
        textView = findViewById(R.id.text)
        errorView = findViewById(R.id.error)
        // Indices are 2 for the label, 1 for the hint, 0 for the error and 3 for the error flag
        // (default false), matching selectorErrorViewAttrs. The views above must already be found,
        // because each setter writes to them.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, ResourceIds.selectorErrorViewAttrs)
            setLabel(a.getString(2))
            setHint(a.getString(1))
            setError(a.getString(0))
            setShowError(a.getBoolean(3, false))
            a.recycle()
        }
    }
}
