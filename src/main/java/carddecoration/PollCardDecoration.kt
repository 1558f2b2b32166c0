package carddecoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

/**
 * Insets the first and last poll cards of the horizontal poll list by the standard margin, so the
 * snapped cards at either end do not touch the screen edge.
 */
class PollCardDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val margin = context.resources.getDimensionPixelOffset(R.dimen.mp_standard)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = margin
        }
        if (position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = margin
        }
    }
}
