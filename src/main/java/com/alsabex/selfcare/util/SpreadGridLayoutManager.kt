/*
 * Grid layout manager that sizes items from its own current size. Every layout-params factory it
 * overrides passes its result to applySpreadSize, which sets the item height (horizontal) or width
 * (vertical) to the available extent divided by ceil(itemCount / spanCount). The available extent
 * is the view's height or width less padding and the item's own margins. Because the size is read
 * at the moment params are created, it reflects the item count and view size at that time.
 */
package com.alsabex.selfcare.util

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpreadGridLayoutManager(context: Context, attrs: AttributeSet, defStyleAttr: Int,defStyleRes: Int):
    GridLayoutManager(context, attrs, defStyleAttr,defStyleRes) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val lp = super.generateDefaultLayoutParams()
        // The cast holds because GridLayoutManager creates GridLayoutManager.LayoutParams.
        applySpreadSize(lp as GridLayoutManager.LayoutParams)
        return lp
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        val layoutParams = super.generateLayoutParams(lp)
        applySpreadSize(layoutParams as GridLayoutManager.LayoutParams)
        return layoutParams
    }

    // Spreads the items evenly over the available height (horizontal) or width (vertical)
    fun applySpreadSize(layoutParams: GridLayoutManager.LayoutParams){
        if (orientation == RecyclerView.HORIZONTAL) {
            // Example: width 1000, padding 20 and 20, margins 10 and 10 leave 940; 7 items with
            // spanCount 3 need ceil(2.33) = 3, so 940 / 3 rounds to 313.
            layoutParams.height = Math.round((height - paddingBottom - paddingTop - layoutParams.bottomMargin -
                    layoutParams.topMargin) / Math.ceil(itemCount / spanCount.toDouble())).toInt()
        } else if (orientation == RecyclerView.VERTICAL) {
            layoutParams.width = Math.round((width - paddingRight - paddingLeft - layoutParams.rightMargin -
                    layoutParams.leftMargin) / Math.ceil(itemCount / spanCount.toDouble())).toInt()
        }
    }


    /**
     * Params inflated from XML attributes get the same sizing.
     */
    override fun generateLayoutParams(context: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val lp = GridLayoutManager.LayoutParams(context, attrs)
        applySpreadSize(lp)
        return lp
    }
}
