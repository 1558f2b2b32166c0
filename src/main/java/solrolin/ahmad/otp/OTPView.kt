/*
 * A horizontal row of numeric fields for entering a one-time code, where focus moves forward as
 * digits arrive and back on delete. The view is the focus, text and key listener for every field,
 * so onTextChanged drives all navigation through currentFocusIndex. Only the focused field stays
 * enabled, which keeps input in one box. A field left empty is refilled with a space placeholder
 * so that a further delete can be detected, and deleting carries that state between callbacks. The
 * code goes to the listener when the last field is focused and every field holds a digit, or from
 * setOTPText.
 */
package solrolin.ahmad.otp

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.alsabex.selfcare.au.R
import java.util.Objects
import otplistener.OTPListener
import verification.OTPSubmitCallback

class OTPView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnFocusChangeListener, TextWatcher, View.OnKeyListener {

    /**
     * init creates this many fields and the index loops use it as their bound, so it must match
     * the size of fields.
     */
    var fieldCount: Int = 6
    private val fields = ArrayList<EditText>()
    // True while the focused field holds the space placeholder; clearing it again moves back a field
    private var deleting = false

    var listener: OTPListener? = null

    init {

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        orientation = HORIZONTAL

        this.layoutParams = layoutParams
        for (i in 0 until fieldCount) {
            val field = EditText(context)
            field.textAlignment = TEXT_ALIGNMENT_CENTER

            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            field.setTextColor(
                context.resources.getColor(R.color.h1black)
            )

            field.inputType = InputType.TYPE_CLASS_NUMBER

            field.tag = "EditText:$i"

            // Every field starts disabled; focusField later enables only the focused one.
            field.isEnabled = false
            field.setBackgroundResource(R.drawable.otp_bg)
            field.setPadding(dpToPx(10f), dpToPx(10f), dpToPx(10f), dpToPx(10f))
            val lParams = LinearLayout.LayoutParams(
                dpToPx(36f),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lParams.setMargins(dpToPx(5f), dpToPx(5f), dpToPx(5f), dpToPx(5f))
            field.layoutParams = lParams

            field.isCursorVisible = false

            // All callbacks land on this one view, which finds the active field through
            // currentFocusIndex rather than the view passed in.
            field.onFocusChangeListener = this

            field.addTextChangedListener(this)

            field.setOnKeyListener(this)

            fields.add(field)

            addView(field)
        }


        // The first field gets focus and the soft keyboard as soon as the view is built.
        focusField(fields[0])
    }

    /**
     * Returns the first focused index, or -1 when no field has focus; onTextChanged re-reads it
     * after every focus move.
     */
    private val currentFocusIndex: Int
        get() {
            var index = -1
            for (i in 0 until fieldCount) {
                if (fields[i].isFocused) {
                    index = i
                    break
                }
            }
            return index
        }

    /**
     * applyDimension returns a float and toInt truncates; for example, 10dp at density 2.625 is
     * 26.25 and becomes 26.
     */
    fun dpToPx(valueInDp: Float): Int {
        val metrics = resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, valueInDp,
            metrics
        ).toInt()
    }

    override fun afterTextChanged(s: Editable) {

    }

    /**
     * The target must take focus before the final loop runs, or that loop would disable it along
     * with every other field.
     */
    fun focusField(field: EditText) {
        field.isEnabled = true
        field.isFocusableInTouchMode = true
        field.requestFocus()
        val inputMethodManager = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)

        field.isActivated = true

        field.isPressed = true

        fields.forEach {
            it.isEnabled = it.isFocused
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        val sb = StringBuilder()
        sb.append(s)
    }

    /**
     * Concatenates every field in order, placeholder spaces included; a partly filled code such as
     * "12 " therefore fails the integer parse that gates submission.
     */
    fun getOTPText(): String {
        val opt = StringBuffer()
        for (editText in fields) {
            opt.append(editText.text)
        }
        return opt.toString()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        Objects.toString(v.tag)
        val field = v as EditText
        // Moves the cursor to the end so typing appends after any digit or placeholder.
        field.setSelection(field.text.length)

        // A field losing focus keeps the active background while it holds any text, including the
        // placeholder space, so only empty fields revert.
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.otp_active_bg)
        } else {
            val text = field.text
            if (text.length == 0) {
                v.setBackgroundResource(R.drawable.otp_bg)
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        event.toString()
        // Returning false leaves every key to the field's default handling, so deletes reach this
        // class only through onTextChanged.
        return false
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val filledStatesCount = s.length
        // Runs on every change while the last field is focused; parseInt fails while any field
        // holds a space and the catch swallows it. For example, "012345" parses, and the listener
        // still receives the string with its leading zero.
        if (currentFocusIndex == fieldCount - 1) {
            try {
                Integer.parseInt(getOTPText())
                (listener as OTPSubmitCallback).onOtpEntered(getOTPText())
            } catch (ex: Exception) {
            }
        }
        // This needs a focused field. At -1 there is nothing to move, so it returns here.
        val nextIndex = currentFocusIndex
        if (nextIndex < 0) return
        val editText = fields[nextIndex]
        // The first delete in a field that holds a digit lands in the else branch and leaves a
        // placeholder. A second delete empties the placeholder with deleting set, which moves
        // focus back.
        if (s.isEmpty()) {
            if (deleting) {
                try {
                    // In the first field the index is -1, so this throws and the catch leaves
                    // focus where it is.
                    val editTextPre = fields[currentFocusIndex - 1]
                    focusField(editTextPre)
                } catch (ex: Exception) {
                }

                deleting = false
            } else {
                editText.setText(" ")
                // Must follow setText, because the nested onTextChanged for the space resets
                // deleting to false.
                deleting = true
                editText.setSelection(editText.text.length)
            }

        } else {
            deleting = false
            if (currentFocusIndex < fieldCount - 1) {
                if (s.length == 1) {
                    if (s[0] != ' ') {
                        try {
                            // Focus moves first, so the next lines' currentFocusIndex already
                            // points at the new field, which receives the placeholder.
                            val editTextNext = fields[currentFocusIndex + 1]
                            focusField(editTextNext)
                            fields[currentFocusIndex].setText(" ")
                            val editTextCurr = fields[currentFocusIndex]
                            editTextCurr.setSelection(editTextCurr.text.length)
                            deleting = true
                        } catch (ex: Exception) {
                        }

                    }
                } else if (s.length > 1) {
                    // Typing into a placeholder field gives two characters, such as " 5". Keeping
                    // only the last one re-enters onTextChanged with "5", which takes the
                    // single-character branch and advances.
                    val char = s.toString()[s.length - 1]
                    val currEditText = fields[currentFocusIndex]
                    currEditText.setText(char.toString())
                    currEditText.setSelection(currEditText.text.length)
                }

            } else if (s.length > 1) {
                // The last field has no next field, so extra input is cut to its last character;
                // for example, " 7" becomes "7" and the nested call runs the submission check.
                val sb = StringBuilder()
                sb.append(s)
                editText.setText(s.toString()[s.length - 1].toString())
                editText.setSelection(editText.text.length)
            }
        }
    }

    fun setOTPListener(otpListener: OTPListener) {
        listener = otpListener
    }

    /**
     * Fills each field from the character at the same index, so otp needs at least fieldCount
     * characters.
     */
    fun setOTPText(otp: String) {
        var lastFieldFocused = false
        for (i in 0 until fieldCount) {
            if (i == fieldCount - 1) {
                // Checked just before the last field is written, because that setText runs
                // onTextChanged's submission check only while the last field is focused.
                lastFieldFocused = currentFocusIndex == fieldCount - 1
            }
            fields[i].setText(otp[i].toString())
        }
        // Uses the same all-digits test as onTextChanged, so the listener is not called a second
        // time for a code that was already submitted there.
        val submittedByField = lastFieldFocused && runCatching { Integer.parseInt(getOTPText()) }.isSuccess
        // Focus ends on the last field whichever field held it before.
        focusField(fields[fields.size - 1])
        if (listener != null && !submittedByField) {
            (listener as OTPSubmitCallback).onOtpEntered(getOTPText())
        }
    }
}
