/*
 * Converts the four dp margins to pixels on every getItemOffsets call, using the RecyclerView's
 * own context, and writes them into the item's offset rect.
 */
package com.alsabex.quilt.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ItemDecoration] that adds spacing in dp around items; the first item gets no top spacing.
 */
class SpacingItemDecoration(val left: Float,
                            val top: Float,
                            val right: Float,
                            val bottom: Float) : RecyclerView.ItemDecoration() {
    object DimensionConverter {

        /**
         * Rounds toward zero: 5 dp at density 1.5 gives 7.5, returned as 7 px.
         */
        fun dpToPx(context: Context, dp: Float): Int {
            val r = context.resources
            return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp,
                    r.displayMetrics
            ).toInt()
        }
    }

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        // Sides whose dp value is zero or negative keep the offsets set here.
        super.getItemOffsets(outRect, view, parent, state)
        if(left > 0)
            outRect.left = DimensionConverter.dpToPx(parent.context, left)
        // A view being removed can report NO_POSITION (-1), which is not 0, so it still gets top
        // spacing.
        if(parent.getChildAdapterPosition(view) != 0 && top > 0)
            outRect.top = DimensionConverter.dpToPx(parent.context, top)
        if(right > 0)
            outRect.right = DimensionConverter.dpToPx(parent.context, right)
        if(bottom > 0)
            outRect.bottom = DimensionConverter.dpToPx(parent.context, bottom)
    }

}
