package emptystate

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** What a list shows while it has nothing: an icon (none for 0) above a centred message. */
class EmptyStateView(context: Context?, @DrawableRes iconRes: Int, @StringRes messageRes: Int) : LinearLayout(context) {

    private val image = ImageView(context)
    private val primaryText = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        if (iconRes != 0) {
            image.setImageResource(iconRes)
            addView(image)
        }
        primaryText.gravity = Gravity.CENTER
        primaryText.setText(messageRes)
        addView(primaryText)
    }

    fun setPrimaryText(@StringRes text: Int) = primaryText.setText(text)

    /** The message's size in sp. */
    fun setPrimaryTextSize(size: Int) = primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())

    /** The icon's height in pixels; its width follows the image's proportions. */
    fun setImageHeight(height: Int) {
        image.adjustViewBounds = true
        image.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height)
    }
}
