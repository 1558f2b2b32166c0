/*
 * Compound view pairing an icon with a caption, both read from XML attributes at inflation and
 * dimmed together when disabled. The icon can only come from attributes; setText keeps the stored
 * icon and swaps only the caption.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R

class CardActionView(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs, 0) {

    private var icon: Drawable? = null
    private var text: String? = null

    var ivIcon : ImageView
    var tvCaption : TextView

    init {
        View.inflate(context, R.layout.item_sphere_card_action, this)
        ivIcon = findViewById(R.id.ivIcon)
        tvCaption = findViewById(R.id.tvCaption)

        attrs?.let{
            // Index 1 is read as the caption and index 0 as the icon, so cardActionViewAttrs must
            // keep that order. Without attrs both stay null, so the image is cleared and the
            // caption is empty.
            context.obtainStyledAttributes(attrs, ResourceIds.cardActionViewAttrs)?.run {
                text = getString(1)
                icon = getDrawable(0)
                recycle()
            }
        }

        ivIcon.setImageDrawable(icon)
        tvCaption.text = text

    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the caption and icon fade; the layout itself keeps full alpha.
        val alpha = if (enabled) 1f else 0.4f
        tvCaption.alpha = alpha
        ivIcon.alpha = alpha
    }

    fun setText(label: String) {
        text = label
        ivIcon.setImageDrawable(icon)
        tvCaption.text = text
    }

}
