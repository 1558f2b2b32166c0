/*
 * Draws one dot per page of the attached pager, highlighting the current page, with dot sizes
 * converted from dp using the screen density. The pager calls invalidate on this view when it is
 * attached and on each page change, so the highlight follows the pager.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of dots, one per page of its [HorizontalPager], the current page's dot in
 * [selectedDotColor]. [dotRadius] and [dotSpacing] are in dp.
 */
class PagerController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var pager: HorizontalPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    /**
     * Colour changes only need a redraw. Radius and spacing changes call requestLayout instead,
     * because they change the measured size.
     */
    var selectedDotColor = 0xFFFFFFFF.toInt()
        set(value) { field = value; invalidate() }
    var unSelectedDotColor = 0xB3FFFFFF.toInt()
        set(value) { field = value; invalidate() }
    var dotRadius = 4
        set(value) { field = value; requestLayout() }
    var dotSpacing = 8
        set(value) { field = value; requestLayout() }

    /** The number of pages of the pager's adapter, 0 without one. */
    val pageCount: Int
        get() = pager?.adapter?.count ?: 0

    fun setPager(pager: HorizontalPager?) {
        this.pager = pager
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val diameter = 2 * dotRadius * density
        // For example, with 3 pages, radius 4, spacing 8 and density 2, the diameter is 16 px and
        // the width is 3*16 + 2*16 = 80 px. With no pages, the gap count is clamped to 0, so the
        // width does not go negative.
        val width = pageCount * diameter + (pageCount - 1).coerceAtLeast(0) * dotSpacing * density
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((diameter + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) return
        val radius = dotRadius * density
        val step = 2 * radius + dotSpacing * density
        // The row is centred in the view's actual width, and the first centre sits one radius in
        // from the row's left edge. With the 80 px row above in a 100 px view, that is 10 + 8 = 18
        // px.
        val start = (width - (count * 2 * radius + (count - 1) * dotSpacing * density)) / 2 + radius
        // Without a pager, the first dot is shown as current.
        val current = pager?.currentItem ?: 0
        for (i in 0 until count) {
            paint.color = if (i == current) selectedDotColor else unSelectedDotColor
            canvas.drawCircle(start + i * step, height / 2f, radius, paint)
        }
    }
}
