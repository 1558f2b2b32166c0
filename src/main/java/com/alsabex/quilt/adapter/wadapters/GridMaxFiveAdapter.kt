/*
 * Binds a CarouselSection to an optional title, an optional subtitle and a grid of its components
 * that has at most five columns. bind shows or hides each text view depending on whether the
 * header supplies it. It then sizes the grid from the component count and fills it through a new
 * adapter from AdapterFactory. createBinding looks up the grid, subtitle and title and throws for
 * the first one missing.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import android.widget.TextView
import adapter.AbstractSupportAdapter
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.GridMaxFiveBinding
import app.sections.CarouselSection
import app.support.AdapterFactory
import app.support.ViewFinder.findChildView
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class GridMaxFiveAdapter(
        val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int
        get() = R.layout.quilt_wgt_grid_max_five

    /**
     * bind casts to CarouselSection unchecked, so rows must pass this test first.
     */
    override fun isForItem(item: Any) = item is CarouselSection

    override fun bind(delegateHolder: DelegateViewHolder, item: Any, position: Int) {
        val holder = delegateHolder as DelegateViewHolder.BindingHolder
        val vb = holder.binding as GridMaxFiveBinding
        val section = item as CarouselSection

        val title = section.header?.title
        // A null title only hides the view and leaves its old text in place; a present title sets
        // the text and shows it.
        vb.title.visibility = title?.let {
            vb.title.text = it
            View.VISIBLE
        } ?: View.GONE
        val subtitle = section.header?.subtitle
        // The subtitle follows the same rule, so a header with a title and no subtitle shows the
        // title alone.
        vb.subtitle.visibility = subtitle?.let {
            vb.subtitle.text = it
            View.VISIBLE
        } ?: View.GONE

        val sectionAdapter: AbstractSupportAdapter = AdapterFactory.createAdapter(delegate, null)
        // One column per component, capped at 5. Three components give 3 columns, and eight give 5
        // columns in rows of 5 and 3. A null or empty list gives 1, as GridLayoutManager rejects a
        // span count below 1.
        val colCount = section.components?.size?.let { if (it > 5) 5 else maxOf(it, 1) } ?: 1
        vb.recycler.apply {
            // The span count is fixed when the row is bound, so a later data change without a
            // rebind keeps the old column count.
            layoutManager = GridLayoutManager(context, colCount)
            adapter = sectionAdapter
            isNestedScrollingEnabled = false
        }
        // Null components skip setData, leaving the new adapter with no data.
        section.components?.let { sectionAdapter.setData(it) }

    }

    // Looks up every view of the layout and reports the first missing one by its id
    override fun createBinding(view: View): ViewBinding {
        // Lookups go recycler, subtitle, title, and id always names the one that failed.
        var id = R.id.recycler
        val recycler = findChildView(R.id.recycler, view) as RecyclerView?
        if (recycler != null) {
            id = R.id.subtitle
            val subtitle = findChildView(R.id.subtitle, view) as TextView?
            if (subtitle != null) {
                id = zendesk.chat.R.id.title
                val title = findChildView(zendesk.chat.R.id.title, view) as TextView?
                if (title != null) {
                    // The root is cast, so a root of another type throws ClassCastException
                    // instead.
                    return GridMaxFiveBinding(view as ConstraintLayout, recycler, subtitle, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
