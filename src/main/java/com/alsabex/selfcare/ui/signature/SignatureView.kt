/*
 * Records finger strokes into one shared Path and paints it with an anti-aliased, round-joined
 * stroke. A down event starts a subpath. Move and up events extend it through every batched
 * historical point and then the current one. Only the box around the new segment is invalidated,
 * and the listener is notified. The bitmap property renders the signature and scales it to a fixed
 * height. path is public so the owning activity can reset it.
 */
package com.alsabex.selfcare.ui.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.alsabex.selfcare.au.R

class SignatureView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val strokePaint: Paint = Paint()
    val path: Path = Path()
    private val dirtyRect: RectF = RectF()
    /**
     * Replaced in init by half the stroke dimension; used to pad the invalidated area so stroke
     * edges are repainted.
     */
    private var strokeHalfWidth = 5.0f

    /**
     * Position of the previous event, which seeds the dirty box for the next segment.
     */
    private var lastX: Float = 0F
    private var lastY: Float = 0F

    private var drawListener: DrawListener? = null


    val bitmap: Bitmap
            get() {
                // Uses the drawing cache enabled in init; if there is none, draws the view into a
                // new bitmap of its current size.
                val bitmap: Bitmap = drawingCache ?: run {
                    val bm: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val bmpCanvas: Canvas = Canvas(bm)
                    layout(0, 0, layoutParams.width, layoutParams.height)
                    draw(bmpCanvas)
                    bm
                }

                // Assumes a laid-out view with non-zero height. Example: a 600×300 view gives
                // scale 0.5 and a 300×150 result; the width is truncated by toInt.
                val scale = SIGNATURE_HEIGHT.toDouble() / bitmap.height
                return Bitmap.createScaledBitmap(bitmap,
                        (scale * bitmap.width).toInt(), SIGNATURE_HEIGHT, true)
            }

    init {
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND

        val strokeWidth = resources.getDimension(R.dimen.signature_stroke)
        strokeHalfWidth = strokeWidth / 2
        strokePaint.strokeWidth = strokeWidth

        strokePaint.color = resources.getColor(R.color.signature_stroke_color);
        // Turned on so the bitmap getter can reuse the cached rendering.
        isDrawingCacheEnabled = true
    }


    public override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, strokePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.getX()
        val eventY = event.getY()

        // Only down, move and up are handled; any other action, such as cancel, returns false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(eventX, eventY)
                lastX = eventX
                lastY = eventY
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The box starts as the span between the previous point and the current one.
                dirtyRect.left = Math.min(lastX, eventX)
                dirtyRect.right = Math.max(lastX, eventX)
                dirtyRect.top = Math.min(lastY, eventY)
                dirtyRect.bottom = Math.max(lastY, eventY)

                (0..event.historySize - 1).forEach {
                    var historicalX = event.getHistoricalX(it)
                    var historicalY = event.getHistoricalY(it)

                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX
                    }

                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY
                    }

                    path.lineTo(historicalX, historicalY)
                }
                path.lineTo(eventX, eventY)


                // Redraw only the area covered by this segment, padded by half the stroke width
                invalidate((dirtyRect.left - strokeHalfWidth).toInt(),
                        (dirtyRect.top - strokeHalfWidth).toInt(),
                        (dirtyRect.right + strokeHalfWidth).toInt(),
                        (dirtyRect.bottom + strokeHalfWidth).toInt())

                lastX = eventX
                lastY = eventY

                // Fires on every move and up, not once per stroke.
                drawListener?.onSignatureDrawn()

                return true
            }
        }

        return false
    }

    fun setDrawListener(callback: DrawListener) {
        drawListener = callback
    }

    interface DrawListener {
        fun onSignatureDrawn()
    }

    companion object {
        /**
         * Output height in pixels of the exported signature bitmap.
         */
        private val SIGNATURE_HEIGHT = 150
    }
}
