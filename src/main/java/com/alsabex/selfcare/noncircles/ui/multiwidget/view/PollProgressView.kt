/*
 * Segmented progress bar that paints its fill with a primary-to-secondary gradient ending at the
 * current fill edge. It then draws a dot at that edge, on top of what the superclass draws.
 */
package com.alsabex.selfcare.noncircles.ui.multiwidget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import app.ui.widgets.SegmentedProgressView
import toast.ToastHelper
import com.alsabex.selfcare.au.R

class PollProgressView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : SegmentedProgressView(context, attrs, 0) {
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ToastHelper.getColor(R.color.circlesPrimary, context)
        strokeWidth = 1f
        style = Paint.Style.FILL
    }

    init {
        containerPaint.color = ToastHelper.getColor(R.color.gray_disabled, context)
    }

    override fun onDraw(canvas: Canvas) {
        val fillX = getSegmentX(filledSegmentCount)
        // Set before super.onDraw so the gradient is in place when the superclass draws. Past the
        // gradient's end, the last color repeats.
        fillPaint.shader = LinearGradient(
                0f,
                0f,
                fillX,
                height.toFloat(),
                ToastHelper.getColor(R.color.circlesPrimary, context),
                ToastHelper.getColor(R.color.circlesSeconday_01, context),
                Shader.TileMode.CLAMP
        )

        super.onDraw(canvas)

        val cx = getSegmentX(filledSegmentCount)
        val r = height / 2f
        // keep the dot inside the bar at the start and at the end
        val padding = when (filledSegmentCount) {
            0 -> r
            segmentCount -> -r
            else -> 0f
        }
        // The dot radius is 30% of the height. With height 20, r is 10 and the dot radius is 6,
        // centered vertically at 10.
        canvas.drawCircle(cx + padding, r, height * 0.6f / 2f, dotPaint)
    }
}
