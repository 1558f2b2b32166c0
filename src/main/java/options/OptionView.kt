package options

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.alsabex.selfcare.au.R

/** The views of one option row, bound to an [OptionItem]. */
class OptionView(val root: View) {

    /** Told when a row is tapped, and when an option's stored toggle was switched for the user. */
    interface Listener {
        /** True lets the list switch the option itself; false means the screen handled it. */
        fun onOptionSelected(id: Int): Boolean

        fun onSwitchChanged(id: Int)
    }

    private val title: TextView = root.findViewById(R.id.option_title)
    private val subtitle: TextView = root.findViewById(R.id.option_subtitle)
    private val switch: CompoundButton = root.findViewById(R.id.option_switch)
    private val divider: View = root.findViewById(R.id.option_divider)

    fun bind(item: OptionItem) {
        val checked = item.option.isChecked()
        title.setText(item.titleRes)
        val subtitleRes = if (checked) item.subtitleOnRes else item.subtitleOffRes
        subtitle.visibility = if (subtitleRes == 0) View.GONE else View.VISIBLE
        if (subtitleRes != 0) subtitle.setText(subtitleRes)
        switch.isChecked = checked
        divider.visibility = if (item.divider) View.VISIBLE else View.GONE
        root.isEnabled = item.enabled
        switch.isEnabled = item.enabled
        root.alpha = if (item.enabled) 1f else 0.5f
    }
}
