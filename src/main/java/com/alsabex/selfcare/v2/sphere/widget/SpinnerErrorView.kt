/*
 * Combines a label, a spinner, a divider and an error text into one form field. setError only sets
 * the error text, and setShowError shows or hides it while switching the divider between the error
 * color and gray. Both start from XML attributes. Adapter, listener, selection and enabled state
 * are passed straight to the inner spinner.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R

class SpinnerErrorView
constructor(context: Context, attributeSet: AttributeSet?) :
        LinearLayout(context, attributeSet, 0) {

    private val labelView: TextView
    private val spinner: Spinner
    private val divider: View
    private val errorView: TextView

    init {
        inflate(context, R.layout.spinner_error_view, this)
        labelView = findViewById(R.id.label)
        spinner = findViewById(R.id.spinner)
        divider = findViewById(R.id.divider)
        errorView = findViewById(R.id.error)
        // Indices refer to ResourceIds.spinnerErrorViewAttrs, and the error starts hidden unless
        // index 2 is true.
        attributeSet?.let { attrs ->
            context.obtainStyledAttributes(attrs, ResourceIds.spinnerErrorViewAttrs).apply {
                setLabel(getString(1))
                setError(getString(0))
                setShowError(getBoolean(2, false))
                recycle()
            }
        }
    }

    fun setAdapter(adapterView: ArrayAdapter<*>) {
        spinner.adapter = adapterView
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabling a ViewGroup does not reach its children, so the spinner is set explicitly.
        spinner.isEnabled = enabled
    }

    fun setError(error: String?) {
        errorView.text = error
    }

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        spinner.onItemSelectedListener = listener
    }

    fun setSelection(position: Int) {
        spinner.setSelection(position)
    }

    fun setShowError(showError: Boolean) {
        divider.setBackgroundColor(
                ContextCompat.getColor(context, if (showError) R.color.uiErr else R.color.gray))
        // Hiding keeps the error text, so showing it again brings back the last setError value.
        errorView.visibility = if (showError) View.VISIBLE else View.GONE
    }
}
