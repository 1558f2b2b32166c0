/*
 * Draws a ProgressBar's progress as a rounded arc that starts at the top of the view, in place of
 * the stock progress drawable, which the constructor clears.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import app.ui.helpers.ColorHelper
import com.alsabex.selfcare.au.R

class RadialProgressBar : ProgressBar {

    val startAngle: Float
    val verticalInset = resources.getDimension(R.dimen.inset_vertical)
    val increment = resources.getDimension(R.dimen.increment_1)
    val arcPadding = resources.getDimension(R.dimen.mp_quarter)

    val paint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = verticalInset
        strokeCap = Paint.Cap.ROUND
        color = ColorHelper.ColorCompat.getColor(context, R.color.circlesSeconday_02)
    }
    var progressBounds: RectF? = null

    constructor(context: Context, attrs : AttributeSet?) :
            super(context, attrs, 0) {
        startAngle = 270f
        progressDrawable = null
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)


        // Example: width 200px, increment 8px, verticalInset 4px and arcPadding 2px give 200 / 8 *
        // 4 - 2 = 98px of inset on each side.
        val inset = (width / increment * verticalInset) - arcPadding

        // Bounds come from the background drawable, which must be set, and are computed on the
        // first draw only, so later size changes keep the first arc.
        if(progressBounds == null) {
            progressBounds = RectF(background.bounds).apply { inset(inset, inset) }
        }
        // progress is a percentage; 3.6 degrees per percent
        canvas?.drawArc(progressBounds!!, startAngle, progress * 3.6f, false, paint)
    }

}
