/*
 * Shows a title, a detail and an optional sub-detail row. The texts are set from XML attributes at
 * inflation, or later through String or string-resource setters.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.ResourceIds
import com.alsabex.selfcare.au.R
import extensions.toColor

class SphereDetailItemLayout
constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    private val titleView: TextView
    private val detailView: TextView
    private val subDetailView: TextView

    init {
        inflate(context, R.layout.item_sphere_detail_item, this)
        titleView = findViewById(R.id.tvTitle)
        detailView = findViewById(R.id.tvDetail)
        subDetailView = findViewById(R.id.tvSubDetail)
        val arrow = findViewById<ImageView>(R.id.ivArrow)
        // Indices refer to ResourceIds.sphereDetailItemLayoutAttrs. The boolean at index 0 shows
        // the arrow and makes the detail bold in the primary color. Otherwise the detail is black
        // and the arrow keeps its layout visibility.
        attributeSet?.let { attrs ->
            context.obtainStyledAttributes(attrs, ResourceIds.sphereDetailItemLayoutAttrs)?.apply {
                setTitleText(getString(4))
                setDetailText(getString(1))
                setSubDetailText(getString(3))
                if (getBoolean(0, false)) {
                    arrow.visibility = View.VISIBLE
                    detailView.setTypeface(detailView.typeface, Typeface.BOLD)
                    detailView.setTextColor(R.color.circlesPrimary.toColor(context))
                } else {
                    detailView.setTextColor(R.color.black.toColor(context))
                }
                // Index 2 lets the user select and copy the detail text.
                detailView.setTextIsSelectable(getBoolean(2, false))
                recycle()
            }
        }
    }

    fun setDetailText(detailText: String?) {
        detailView.text = detailText
    }

    fun setSubDetailText(subDetailText: String?) {
        subDetailView.text = subDetailText
        // Only null hides the row. An empty string keeps it visible but blank.
        subDetailView.visibility = if (subDetailText == null) View.GONE else View.VISIBLE
    }

    fun setTitleText(titleText: String?) {
        titleView.text = titleText
    }

    fun setDetailText(@StringRes resId: Int) {
        detailView.setText(resId)
    }

    fun setTitleText(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    // Unlike the String overload, this never changes visibility, so a row hidden by an earlier
    // null stays hidden.
    fun setSubDetailText(@StringRes resId: Int) {
        subDetailView.setText(resId)
    }
}
