/*
 * Adds a 12dp top gap above list rows. It skips the first row and rows strictly between the
 * adapter's topCount and bottomStart, read on every layout pass.
 */
package com.alsabex.selfcare.v2.dashboard.etc.rt

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val adapter: ItemAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // NO_POSITION comes back when the view has no adapter position; such views get no offset.
        val position = parent.getChildAdapterPosition(view)
        // No spacing above the first item or items between the top and bottom sections
        if (position == RecyclerView.NO_POSITION
            || position == 0 || (position > adapter.topCount && position < adapter.bottomStart)
        ) {
            outRect.top = 0
        } else {
            // With topCount 2 and bottomStart 5, rows 1, 2, 5 and later get the gap, while rows 0,
            // 3 and 4 don't. At density 2.0, 12dp becomes 24px; toInt truncates fractions.
            outRect.top =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    parent.context.resources.displayMetrics
                ).toInt()
        }
    }
}
