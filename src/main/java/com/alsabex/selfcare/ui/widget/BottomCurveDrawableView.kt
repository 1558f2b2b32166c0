/*
 * Draws a square view filled by part of a large circle so that a curved filled shape shows.
 * onMeasure forces height to equal width. onDraw places a circle of diameter three times that
 * width, spanning one width past each side and starting at the top edge. Example: for width 100
 * the circle centre is (50,150) with radius 150, so the top edge dips to about y 8.6 at the
 * corners.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.alsabex.selfcare.au.R

class BottomCurveDrawableView(context: Context, set: AttributeSet?) :
    View(context, set, 0){

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.circlesPrimary)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(
            -measuredWidth * 1f,
            0f,
            measuredWidth * 2f,
            measuredWidth * 3f
        )
        canvas.drawOval(bounds, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is discarded and set to the measured width, so the view is always square.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
