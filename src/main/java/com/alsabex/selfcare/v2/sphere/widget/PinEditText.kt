/*
 * Edit text drawn as a row of four circles instead of characters: entered positions are filled,
 * empty ones are outlined, and the newest entry is drawn with textPaint. The constructor fixes
 * item size and spacing from dimensions and sets up a 150 ms animator from 0.5 to 1. That animator
 * restarts on every insertion and reports to PinAnimationListener. onMeasure and onDraw share the
 * same geometry, including the 4 px overlap used when spacing is zero, so a change to one must be
 * mirrored in the other.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import sphere.widget.NoOpActionModeCallback
import sphere.widget.PinAnimationListener
import zendesk.chat.R
import kotlin.math.abs

class PinEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val resources = resources
        paint.color = currentTextColor
        textPaint = TextPaint().apply {
            set(paint)
        }
        // Both dimensions read the same resource, so the items are square.
        itemHeight = resources.getDimensionPixelSize(com.alsabex.selfcare.au.R.dimen.pv_pin_view_item_size)
        itemWidth = resources.getDimensionPixelSize(com.alsabex.selfcare.au.R.dimen.pv_pin_view_item_size)
        itemSpacing = resources.getDimensionPixelSize(com.alsabex.selfcare.au.R.dimen.pv_pin_view_item_spacing)
        animator = ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 150
            interpolator = DecelerateInterpolator()
            addUpdateListener(PinAnimationListener(this@PinEditText))
        }
        // Hides the cursor and turns off long-click and the selection action menu.
        isCursorVisible = false
        customSelectionActionModeCallback = NoOpActionModeCallback()
        isLongClickable = false
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        for (i in 0 until itemCount) {
            var left = scrollX + paddingLeft + (itemSpacing + itemWidth) * i + 2.toFloat()
            // With spacing 0, each item moves 4 px further left per index so that neighbours share
            // an edge. For itemWidth 40, item 0 spans 2 to 38 and item 1 spans 38 to 74.
            if (itemSpacing == 0 && i > 0) {
                left -= i * 4
            }
            val right = left + itemWidth - 4
            val top = scrollY + paddingTop + 2.toFloat()
            val bottom = top + itemHeight - 4
            rect.set(left, top, right, bottom)
            center.set(rect.left + abs(rect.width()) / 2, rect.top + abs(rect.height()) / 2)
            canvas.save()
            canvas.restore()
            // Positions at or past the text length are empty and drawn as outlines; with two
            // characters entered, i = 2 and i = 3 are stroked.
            val isStroke = text!!.length <= i
            // Only the last entered character uses textPaint, which is recoloured from paint on
            // every draw. Both paints are reused across iterations, so style and stroke width are
            // reset each time.
            val p = if (i == text!!.length - 1) textPaint.apply { color = paint.color } else paint
            p.style = if (isStroke) Paint.Style.STROKE else Paint.Style.FILL
            p.strokeWidth = 4.toFloat()
            // The rect only places the centre; the radius comes from the paint's textSize, not
            // from the item size.
            canvas.drawCircle(center.x, center.y, p.textSize / 2, p)
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY, AT_MOST included, gets the content size. With itemWidth
            // 40, spacing 0 and no padding, 160 minus three 4 px overlaps gives 148.
            widthSize = (itemWidth * itemCount) + (itemSpacing * (itemCount - 1)) + ViewCompat.getPaddingStart(this) + ViewCompat.getPaddingEnd(this)
            if (itemSpacing == 0) {
                widthSize -= (itemCount - 1) * 4
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = itemHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        val added = lengthAfter - lengthBefore > 0
        // Only insertions restart the animation; end() jumps a running one to its end, so start()
        // begins again from 0.5. The null check also covers calls made before the constructor body
        // assigns animator.
        if (added) {
            animator?.apply {
                end()
                start()
            }
        }
    }

    val itemCount = 4
    private val itemWidth: Int
    private val itemHeight: Int
    private val itemSpacing: Int
    private val rect = RectF()
    private val center = PointF()
    val textPaint: TextPaint
    private var animator: ValueAnimator? = null

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        // called from the super constructor before textPaint is assigned
        textPaint?.set(paint)
    }

    /**
     * Turns off input suggestions for the field.
     */
    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

}
