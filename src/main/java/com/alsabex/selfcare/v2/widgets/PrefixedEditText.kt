/*
 * Edit text that draws a prefix before its text, read from a styled attribute or set later. Glyph
 * widths are measured when the prefix changes. The next measure pass widens the left padding by
 * their sum so typed text starts after the prefix, which is drawn inside the original padding.
 */
package com.alsabex.selfcare.v2.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.alsabex.selfcare.ResourceIds
import zendesk.chat.R

class PrefixedEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.prefixedEditTextAttrs, defStyleAttr, 0)
        prefix = a.getString(0)
        a.recycle()

        prefixPaint = TextPaint(paint).apply {
            color = currentTextColor
        }
        updatePrefixWidths()
    }

    /**
     * Captured on the first measure and kept, so each recompute starts from the original padding
     * rather than the already widened padding.
     */
    private var basePaddingLeft: Int = -1
    private val prefixPaint: TextPaint

    private var prefix: String? = null
    private var charWidths: FloatArray? = null
    /**
     * Minus one marks the padding as stale. After measuring, it holds the original left padding,
     * which is also the prefix's x position.
     */
    private var prefixWidth: Int = -1

    private fun updatePrefixWidths() {
        if (prefix.isNullOrEmpty()) {
            charWidths = null
        } else {
            charWidths = FloatArray(prefix!!.length).also {
                paint.getTextWidths(prefix!!, it)
            }
        }
        prefixWidth = -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (prefix != null) {
            // The y coordinate is the baseline of the first line.
            canvas.drawText(prefix!!, prefixWidth.toFloat(), getLineBounds(0, null).toFloat(), prefixPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (basePaddingLeft == -1) {
            basePaddingLeft = paddingLeft
        }
        if (prefixWidth == -1) {
            // The prefix is drawn at the original left padding; the text starts after it
            prefixWidth = basePaddingLeft
            // Each width is truncated before summing: base 16 with widths 7.6 and 8.9 gives
            // padding 16+7+8=31.
            setPadding((charWidths?.sumOf { it.toInt() } ?: 0) + prefixWidth, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun setPrefix(prefix: String?) {
        this.prefix = prefix
        updatePrefixWidths()
        requestLayout()
        invalidate()
    }
}
