/*
 * Renders a TileHorizontalButtons item as a nested RecyclerView grid of its subcomponents. Each
 * bind builds a fresh adapter through AdapterFactory with this delegate, installs a grid with one
 * or two columns and then hands over the subcomponent list. If the data or its subcomponents are
 * missing, the inner list's adapter is removed instead.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.FrameRecyclerBinding
import app.support.AdapterFactory
import app.support.ViewFinder
import com.alsabex.quilt.repo.model.components.TileHorizontalButtons
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileHorizontalButtonsAdapter(
    private val delegate: MaintenanceRepository
) : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_tile_horizontal_buttons
    }

    override fun isForItem(item: Any): Boolean {
        return item is TileHorizontalButtons
    }

    override fun bind(holder: DelegateViewHolder, item: Any, index: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val buttons = item as TileHorizontalButtons
        // If data or subcomponents is null, the bind clears the list and stops here.
        val subcomponents = buttons.data?.subcomponents
            ?: return (bindingHolder.binding as FrameRecyclerBinding).recycler.setAdapter(null)
        // Two or more subcomponents give two columns, and fewer give one; for example, 5 buttons
        // lay out as 2 columns and 3 rows, while 1 button fills a single column.
        val columns = if (subcomponents.size >= 2) 2 else 1
        // A new inner adapter is created on every bind, replacing whatever a recycled row held
        // before.
        val createFrameRecyclerAdapter = AdapterFactory.createAdapter(this.delegate, null)
        val recyclerView = (bindingHolder.binding as FrameRecyclerBinding).recycler
        recyclerView.setLayoutManager(
            GridLayoutManager(bindingHolder.itemView.context, columns)
        )
        recyclerView.setAdapter(createFrameRecyclerAdapter)
        // The inner grid does not take part in nested scrolling, so scroll gestures are left to
        // the outer list.
        recyclerView.setNestedScrollingEnabled(false)
        // Data is set only after the layout manager and adapter are attached.
        createFrameRecyclerAdapter.setData(subcomponents)
    }

    override fun createBinding(itemView: View): ViewBinding {
        // A missing recycler child throws a NullPointerException naming the resource, and the root
        // must be a FrameLayout.
        val v = ViewFinder.findChildView(R.id.recycler, itemView!!) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.recycler)
            )
        return FrameRecyclerBinding(itemView as FrameLayout, v)
    }
}
