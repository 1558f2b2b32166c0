/*
 * Paints a rule below each attached child of a RecyclerView except the last, in onDraw, so it lies
 * beneath the items themselves.
 */
package tile

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R

/** Draws a 1 dp divider_grey line under every tile of a vertical list except the last. */
class TileDividerDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = ContextCompat.getColor(parent.context, R.color.divider_grey)
        // Density is pixels per dp, so 3.0 on an xxhdpi screen gives a 3 px line.
        val height = parent.resources.displayMetrics.density
        // The count excludes the last attached child, not the list's last item.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + height, paint)
        }
    }
}
