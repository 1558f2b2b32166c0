package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Pair
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The passcode row of the identity check: the ID's first letter, the digits the user types, then
 * its last letter. The listener hears when all digits are in and when the input is emptied.
 */
class PasscodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface PasscodeListener {
        fun onPasscodeCleared()
        fun onPasscodeEntered(passcode: String)
    }

    private val firstLetter = TextView(context)
    private val digits = EditText(context)
    private val lastLetter = TextView(context)
    private var listener: PasscodeListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        digits.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        digits.filters = arrayOf(InputFilter.LengthFilter(PASSCODE_LENGTH))
        digits.gravity = Gravity.CENTER
        digits.minEms = PASSCODE_LENGTH
        digits.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (text.isEmpty()) listener?.onPasscodeCleared()
                else if (text.length == PASSCODE_LENGTH) listener?.onPasscodeEntered(text)
            }
        })
        addView(firstLetter)
        addView(digits)
        addView(lastLetter)
    }

    fun setPasscodeInputListener(listener: PasscodeListener?) {
        this.listener = listener
    }

    /** The views that show the ID's first and last letters. */
    fun getNricFirstAndLast(): Pair<TextView, TextView> = Pair(firstLetter, lastLetter)

    fun clearInput() {
        digits.setText("")
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        digits.isEnabled = enabled
    }

    companion object {
        /** Digits of the ID asked for. */
        const val PASSCODE_LENGTH = 4
    }
}
