package com.alsabex.selfcare.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring of arcs, one for each data slice: the background colour shows the slice's whole sweep and
 * the slice colour the part still left, drawn from the end of the used part. Nothing is drawn until
 * [dataReady] is set.
 */
class CustomDataGraph @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class DataSlice(val value: Float, val color: Int, val total: Float, val backgroundColor: Int)

    class Arc {
        var color = 0
        var backgroundColor = 0
        var initialAngle = 0f
        var style = 0
        var startAngle = 0f
        var sweepAngle = 0f
        var endAngle = 0f
        var progressSweep = 0f
    }

    var arcs: List<Arc> = emptyList()
    var dataReady = false

    /** False while the arcs animate, so that an update in between does not start more animators. */
    var animationIdle = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!dataReady) return
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        paint.strokeWidth = size / 10
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2 + paint.strokeWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2 + paint.strokeWidth / 2
        oval.set(left, top, left + size - paint.strokeWidth, top + size - paint.strokeWidth)
        for (arc in arcs) {
            paint.color = arc.backgroundColor
            canvas.drawArc(oval, arc.startAngle, arc.sweepAngle, false, paint)
            paint.color = arc.color
            canvas.drawArc(oval, arc.endAngle, arc.progressSweep, false, paint)
        }
    }

    companion object {
        @JvmStatic
        fun startAnimator(animator: ValueAnimator, delay: Long) {
            animator.startDelay = delay
            animator.start()
        }
    }
}
