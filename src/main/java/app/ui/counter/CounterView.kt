/*
 * Stepper view that inflates custom_counter. Its plus and minus buttons move position through
 * entries. Each button is enabled only while a step in its direction stays inside the list, and
 * disabled buttons are dimmed. Call setList to load items; it resets the position to the first
 * entry.
 */
package app.ui.counter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.au.R

open class CounterView<T> : ConstraintLayout {

    val plusButton: View?
    val minusButton: View?

    var entries: List<T> = emptyList()
    var position: Int = 0
    var value: TextView? = null

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Runs after the superclass constructor for both constructors, so the buttons exist before
     * setList is called.
     */
    init {
        val view = View.inflate(context, R.layout.custom_counter, this)
        value = view.findViewById(R.id.value)

        plusButton = view.findViewById<View>(R.id.plus).also {
            // Pre-increment, so updateButtons receives the new position.
            it.setOnClickListener { updateButtons(++position) }
        }

        minusButton = view.findViewById<View>(R.id.minus).also {
            it.setOnClickListener { updateButtons(--position) }
        }
    }


    /**
     * Reads its argument, not the position field, together with the current entries.
     */
    open fun updateButtons(position: Int) {
        val minusEnabled = position > 0
        val enableMinusAlpha = if (minusEnabled) 1f else 0.3f
        minusButton.also {
            it?.isEnabled = minusEnabled
            it?.alpha = enableMinusAlpha
        }

        // With 3 entries, plus is enabled at positions 0 and 1 and disabled at 2. An empty list
        // gives a limit of -1, so plus stays disabled.
        val plusEnabled = position < entries.size - 1
        val enablePlusAlpha = if (plusEnabled) 1f else 0.3f

        plusButton.also {
            it?.isEnabled = plusEnabled
            it?.alpha = enablePlusAlpha
        }
    }

    /**
     * use this method to change items in the list
     */
    public fun setList(entries: List<T>) {
        this.entries = entries
        // Button states are computed from the argument 0, so resetting the field afterwards leaves
        // them consistent.
        updateButtons(0)
        this.position = 0
    }

    companion object {
        const val DEFAULT_COUNT = 0
    }
}
