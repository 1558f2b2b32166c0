/*
 * Shows a list of strings from the launching intent on a NumberPicker wheel and returns the chosen
 * index as a result. onCreate reads the list first, then an optional preselected index, and
 * finally wires the select button. The button sends the picker's index back and finishes.
 */
package com.alsabex.selfcare.util.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.common.BaseDialog

class OptionsPickerDialog : BaseDialog() {

    lateinit var viewHolder: ViewHolder
    var options: ArrayList<String> = arrayListOf()

    override fun getDialogTitle(): String = getString(R.string.option_select_title)

    override fun getLayoutId(): Int = R.layout.options_dialog_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolder = ViewHolder(findViewById(android.R.id.content))
        if (intent.hasExtra("options_picker_list")) {
            options = intent.getStringArrayListExtra("options_picker_list") ?: arrayListOf()
            viewHolder.picker.apply {
                minValue = ZERO_INDEX
                // Indices run from 0 to size minus one, so three options give the range 0..2.
                maxValue = options.size - 1
                wrapSelectorWheel = false
                displayedValues = options.toTypedArray()
            }
        }
        // This comes after the range is set because NumberPicker keeps its value inside
        // minValue..maxValue.
        if (intent.hasExtra("options_selected_id")) {
            val selectedId = intent.getIntExtra("options_selected_id", 0)
            viewHolder.picker.apply {
                value = selectedId
            }
        }
        // The chosen index goes back under the same key a caller preselects with.
        viewHolder.selectButton.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("options_selected_id", viewHolder.picker.value))
            finish()
        }
    }

    /**
     * Looks up both views under the content root, which holds the inflated layout.
     */
    class ViewHolder(view: View) {
        val picker: NumberPicker = view.findViewById(R.id.options_dialog_picker_selector)
        val selectButton: TextView = view.findViewById(R.id.options_dialog_picker_select_button)
    }

    companion object {
        const val ZERO_INDEX = 0
    }
}
