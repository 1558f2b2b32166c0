/*
 * Shows a TileElevatedCardListComponent as a nested vertical RecyclerView. createBinding delegates
 * to FrameDualRecyclerBinding.bind on the inflated view. bind builds a new ElevatedCardListAdapter
 * with the MaintenanceRepository, attaches it with a vertical LinearLayoutManager, and hands it
 * the component's details. Missing data or details detach the nested adapter instead.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.FrameDualRecyclerBinding
import app.cards.TileElevatedCardListComponent
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import quilt.tile.ElevatedCardListAdapter

class TileElevatedCardListDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_component_elevated_card_list

    override fun createBinding(view: View): ViewBinding {
        return FrameDualRecyclerBinding.bind(view)
    }

    override fun isForItem(item: Any): Boolean {
        return item is TileElevatedCardListComponent
    }

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as TileElevatedCardListComponent
        val data = item.data ?: return clearList(viewHolder)
        // If data or details is null, the bind clears the nested list and returns, so the holder
        // does not keep its previous list.
        val details = data.details ?: return clearList(viewHolder)
        // A new adapter and layout manager are created on every bind, so no list state from an
        // earlier item is reused.
        val detailsAdapter = ElevatedCardListAdapter(delegate)
        val binding = viewHolder.binding as FrameDualRecyclerBinding
        binding.apply {
            rvWidgetList.layoutManager = LinearLayoutManager(root.context, RecyclerView.VERTICAL, false)
            rvWidgetList.adapter = detailsAdapter
        }
        detailsAdapter.items = details
        // After items is assigned, notifyDataSetChanged tells the RecyclerView to redraw every row
        // from the new list.
        detailsAdapter.notifyDataSetChanged()
    }

    /**
     * A null adapter empties the nested list. The layout manager from an earlier bind stays set.
     */
    private fun clearList(viewHolder: DelegateViewHolder.BindingHolder) {
        (viewHolder.binding as FrameDualRecyclerBinding).rvWidgetList.adapter = null
    }

}
