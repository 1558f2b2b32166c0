package indicator

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per page, centred along the bottom of a paged list; the dot of the page in view
 * takes selectedColor, the others disabledColor.
 */
class DotIndicatorDecoration(private val selectedColor: Int, private val disabledColor: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        val density = parent.resources.displayMetrics.density
        val radius = 4 * density
        val spacing = 16 * density
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val startX = (parent.width - spacing * (count - 1)) / 2f
        val y = parent.height - 24 * density
        for (i in 0 until count) {
            paint.color = if (i == current) selectedColor else disabledColor
            canvas.drawCircle(startX + i * spacing, y, radius, paint)
        }
    }
}
