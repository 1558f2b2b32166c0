/*
 * Draws a horizontal bar split into segmentCount equal parts and filled up to filledSegmentCount,
 * optionally with half-height rounded ends. Attributes are read by index from buttonAttrs. The
 * defaults are 5 segments, none filled, square ends and fixed fill and container colours. While a
 * fill animator is running, onDraw uses progress as the fill edge; otherwise it works out the edge
 * from filledSegmentCount. Animations start by posting a SegmentAnimationStarter.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.styleables.StyleableIds
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView

open class SegmentedProgressView : View {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.buttonAttrs)
        segmentCount = typedArray.getInt(4, 5)
        filledSegmentCount = typedArray.getInt(2, 0)
        roundedEdge = typedArray.getBoolean(3, false)

        val fillColor = typedArray.getColor(1, Color.parseColor("#0099FF"))
        val containerColor = typedArray.getColor(0, Color.parseColor("#DFEBF5"))

        fillPaint = Paint(1).apply { style = Paint.Style.FILL; color = fillColor }
        containerPaint = Paint(1).apply { style = Paint.Style.FILL; color = containerColor }

        typedArray.recycle()
    }

    lateinit var fillPaint: Paint
    lateinit var containerPaint: Paint
    var fillRectF: RectF = RectF()
    var bgRectF: RectF = RectF()
    var roundedEdge: Boolean = false
    var progress: Float = 0f
    var animator: ValueAnimator? = null

    var segmentCount: Int = 0
    var filledSegmentCount: Int = 0

    /**
     * Returns the left x of a segment. For example, width 500 with 5 segments gives 200 for
     * segment 2. Any segment at or past segmentCount gives the full width, so a segmentCount of 0
     * never divides.
     */
    fun getSegmentX(segment: Int): Float {
        return if (segment >= segmentCount) {
            width.toFloat()
        } else {
            width.toFloat() / segmentCount * segment
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var radius = 0f
        if (roundedEdge) {
            radius = height.toFloat() / 2
        }

        bgRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRectF, radius, radius, containerPaint)

        val currentX: Float
        val animatorLocal = animator
        // The animator is copied to a local so the null check holds. progress is used only while
        // the animation is running.
        currentX = if (animatorLocal != null && animatorLocal.isRunning) {
            progress
        } else {
            getSegmentX(filledSegmentCount)
        }

        // With nothing filled, a rounded bar still shows a dot at its left end whose diameter
        // equals the height.
        if (filledSegmentCount == 0 && roundedEdge) {
            canvas.drawCircle(radius, radius, radius, fillPaint)
        } else {
            // The fill reaches one corner radius further, except when a rounded bar is full.
            val right = if (roundedEdge && filledSegmentCount == segmentCount) {
                currentX
            } else {
                currentX + radius
            }
            fillRectF.set(0f, 0f, right, height.toFloat())
            canvas.drawRoundRect(fillRectF, radius, radius, fillPaint)
        }
    }

    companion object {
        /**
         * Posting defers the start to the view's message queue instead of running it inside this
         * call. No progress listener is attached.
         */
        fun animateToSegment(
            view: SphereSectionProgressView,
            segment: Int
        ) {
            view.post(
                SegmentAnimationStarter(
                    view = view,
                    segment = segment,
                    listener = null
                )
            )
        }
    }
}

/**
 * Extension form of animateToSegment, so it can be called on the view itself.
 */
fun SphereSectionProgressView.animateToSegment(segment: Int) = SegmentedProgressView.animateToSegment(this, segment)
