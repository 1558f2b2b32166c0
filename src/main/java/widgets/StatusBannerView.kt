package widgets

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.alsabex.selfcare.au.R

/**
 * The message a list screen shows in its content container, which is visible while the list is
 * empty.
 */
class StatusBannerView(context: Context?, container: ViewGroup) : TextView(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        val padding = (16 * container.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setText(R.string.list_empty_message)
    }
}
