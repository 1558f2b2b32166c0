/*
 * Adds dp margins around RecyclerView items, converting them to pixels with the display density. A
 * spacing of zero or less leaves that side at the default offset.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration constructor(
    private val leftSpacing: Float,
    private val topSpacing: Float,
    private val rightSpacing: Float,
    private val bottomSpacing: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (leftSpacing > 0)
            outRect.left = DpUtils.dpToPx(parent.context, leftSpacing)

        // The item at adapter position 0 gets no top spacing, so gaps appear between items but not
        // above the list.
        if (parent.getChildAdapterPosition(view) != 0 && topSpacing > 0)
            outRect.top = DpUtils.dpToPx(parent.context, topSpacing)

        if (rightSpacing > 0)
            outRect.right = DpUtils.dpToPx(parent.context, rightSpacing)

        if (bottomSpacing > 0)
            outRect.bottom = DpUtils.dpToPx(parent.context, bottomSpacing)
    }

    object DpUtils {
        fun dpToPx(context: Context, dp: Float): Int {
            val metrics = context.resources.displayMetrics
            // toInt truncates: 8dp at density 2.625 gives 21 px, while 1.5dp at density 1.5 gives
            // 2.25, which becomes 2.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
        }
    }
}
