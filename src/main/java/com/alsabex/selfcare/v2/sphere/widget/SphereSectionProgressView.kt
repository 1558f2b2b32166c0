/*
 * Draws a SegmentedProgressView with a gray container, a gradient fill and a dot on each inner
 * segment boundary.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import com.alsabex.selfcare.au.R
import extensions.toColor
import app.ui.widgets.SegmentedProgressView

class SphereSectionProgressView
constructor(context: Context, attrs: AttributeSet?) : SegmentedProgressView(context, attrs, 0) {

    // Dots drawn on the boundaries between segments.
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = R.color.circlesSeconday_01.toColor(context)
        strokeWidth = 1.0f
        style = Paint.Style.FILL
    }

    init {
        containerPaint.color = R.color.gray_disabled.toColor(context)
    }

    override fun onDraw(canvas: Canvas) {
        // The gradient runs from x 0 to the x of the filled count, and CLAMP keeps the end color
        // beyond it. It is rebuilt on every draw so it follows the current count and size, and it
        // is set before super.onDraw so the base drawing uses it.
        val fPos: Float = getSegmentX(filledSegmentCount)
        fillPaint.shader = LinearGradient(
                0.0f,
                0.0f,
                fPos,
                height.toFloat(),
                R.color.circlesPrimary.toColor(context),
                R.color.circlesSeconday_04.toColor(context),
                Shader.TileMode.CLAMP)

        super.onDraw(canvas)

        // Only boundaries 1 to segmentCount - 1 get a dot, so with 4 segments the dots sit at 3, 2
        // and 1. The radius is half the height, so each dot spans the full height.
        for (i in (segmentCount - 1) downTo 1) {
            canvas.drawCircle(getSegmentX(i), height / 2.0f, height / 2.0f, dotPaint)
        }
    }
}
