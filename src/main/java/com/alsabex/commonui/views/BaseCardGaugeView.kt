package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.widgets.GaugeDrawableTarget
import com.alsabex.selfcare.au.R
import com.bumptech.glide.RequestManager

/**
 * The usage gauge of the home cards: a radial bar filled to a percentage, with a title (and its
 * image at the end), a subtitle and a description in its centre, and a tooltip icon.
 */
class BaseCardGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_base_card_gauge, this)
    }

    private val progressBar: RadialProgressBar = findViewById(R.id.gaugeProgress)
    val textView: TextView = findViewById(R.id.gaugeTitle)
    private val subtitleView: TextView = findViewById(R.id.gaugeSubtitle)
    private val descriptionView: TextView = findViewById(R.id.gaugeDescription)
    private val tooltipView: ImageView = findViewById(R.id.gaugeTooltip)

    /**
     * Shows one gauge. fillPercentage runs from 0 to 100; a null image or tooltip image leaves
     * that part out, and the tooltip icon answers clicks with tooltipListener.
     */
    fun setData(
        requestManager: RequestManager,
        fillPercentage: Float,
        title: String?,
        description: String?,
        subtitle: String?,
        image: String?,
        tooltipImage: String?,
        tooltipAction: (() -> Unit)?
    ) {
        progressBar.progress = fillPercentage.toInt()
        textView.text = title
        subtitleView.text = subtitle
        descriptionView.text = description
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (image != null) {
            requestManager.load(image).into(GaugeDrawableTarget(this))
        }
        tooltipView.visibility = if (tooltipImage != null) View.VISIBLE else View.GONE
        if (tooltipImage != null) {
            requestManager.load(tooltipImage).into(tooltipView)
            tooltipView.setOnClickListener { tooltipAction?.invoke() }
        }
    }
}
