package com.alsabex.commonui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.ui.widgets.RouletteSpinFinishListener
import app.ui.widgets.RouletteSpinListener

/**
 * A prize wheel: one slice per item, the first starting at the top and the rest clockwise. A spin
 * turns the wheel twice, then winds down onto the predetermined slice, which ends under the top.
 */
class RouletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    class PieItem(val title: String?)

    private val items = ArrayList<PieItem>()
    private var predeterminedNumber = 0
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val bounds = RectF()

    var spinning = false

    /** Called with the index of the slice the wheel stopped on. */
    var finishCallback: ((Int) -> Unit)? = null

    /** The wheel's current rotation in degrees. */
    val angle: Float
        get() = rotation

    fun setData(data: List<PieItem>) {
        items.clear()
        items.addAll(data)
        invalidate()
    }

    fun setPredeterminedNumber(index: Int) {
        predeterminedNumber = index
    }

    fun setPieRotateListener(listener: (Int) -> Unit) {
        finishCallback = listener
    }

    /**
     * Starts a spin from fromAngle: two quick turns, after which showResult winds the wheel down
     * from startIndex onto the predetermined slice. Ignored while a spin runs.
     */
    fun spinToTarget(fromAngle: Float, startIndex: Int) {
        if (spinning || items.isEmpty()) return
        ObjectAnimator.ofFloat(this, "rotation", fromAngle, fromAngle + 720f).apply {
            duration = 800L
            interpolator = AccelerateInterpolator()
            addListener(RouletteSpinListener(this@RouletteView, startIndex, predeterminedNumber))
            start()
        }
    }

    /**
     * Winds the wheel from its reset position down onto endIndex's slice; startIndex, where the
     * first turns began, does not change where it stops.
     */
    fun showResult(startIndex: Int, endIndex: Int) {
        val sweep = 360f / items.size.coerceAtLeast(1)
        val target = 3 * 360f + 360f - (endIndex * sweep + sweep / 2)
        ObjectAnimator.ofFloat(this, "rotation", 0f, target).apply {
            duration = 2500L
            interpolator = DecelerateInterpolator()
            addListener(RouletteSpinFinishListener(this@RouletteView, endIndex))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val size = minOf(width, height).toFloat()
        bounds.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / items.size
        val radius = size / 2
        items.forEachIndexed { i, item ->
            slicePaint.color = SLICE_COLORS[i % SLICE_COLORS.size]
            val start = -90f + i * sweep
            canvas.drawArc(bounds, start, sweep, true, slicePaint)
            val middle = Math.toRadians((start + sweep / 2).toDouble())
            val x = bounds.centerX() + (radius * 0.6f * Math.cos(middle)).toFloat()
            val y = bounds.centerY() + (radius * 0.6f * Math.sin(middle)).toFloat()
            canvas.drawText(item.title ?: "", x, y, textPaint)
        }
    }

    private companion object {
        val SLICE_COLORS = intArrayOf(Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0x00, 0x89, 0x7B))
    }
}
