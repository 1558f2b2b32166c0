/*
 * Binds a DetailsListComponent to a layout with two nested RecyclerViews. rvWidgetList shows the
 * component's details through a TileListAdapter, and rvComponentList shows its buttons through an
 * adapter built by AdapterFactory. Each bind first sets both adapters to null and then attaches
 * freshly built ones, so adapters from an earlier item are not reused.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FrameDualRecyclerBinding
import app.cards.DetailsListComponent
import app.support.AdapterFactory
import app.support.setVisible
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import quilt.tile.TileListAdapter
import androidx.viewbinding.ViewBinding

class ElevatedCardListDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_component_elevated_card_list

    override fun isForItem(item: Any): Boolean {
        return item is DetailsListComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as DetailsListComponent

        val data = item.data
        // requestManager here is the repository itself, and both TileListAdapter and
        // AdapterFactory receive it.
        val requestManager = delegate
        val binding = holder.binding


        (binding as FrameDualRecyclerBinding).rvWidgetList.adapter = null
        // The detail list gets a vertical LinearLayoutManager and an adapter only when both data
        // and details are non-null; otherwise it is left with no adapter.
        if (data != null) {
            val details = data.details
            if (details != null) {
                val tileListAdapter = TileListAdapter(requestManager)
                (binding as FrameDualRecyclerBinding).rvWidgetList.apply {
                    layoutManager =
                        LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
                    adapter = tileListAdapter
                }

                tileListAdapter.let {
                    // Add data to widget adapter
                    it.items = details
                    it.notifyDataSetChanged()
                }
            }
        }

        // A new child adapter is created on every bind, even when data is null, and the button
        // list starts out hidden.
        val childDelegateAdapter = AdapterFactory.createAdapter(requestManager, null)
        (binding as FrameDualRecyclerBinding).rvComponentList.adapter = null
        binding.rvComponentList.setVisible(false)

        if (data != null) {
            (binding as FrameDualRecyclerBinding).rvComponentList.apply {
                layoutManager =
                    LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
                adapter = childDelegateAdapter

                // The button list becomes visible only when there is at least one button; null or
                // empty buttons keep it hidden.
                val res = data.buttons.isNullOrEmpty()
                this.setVisible(!res)
            }

            data.buttons?.let { childDelegateAdapter.setData(it) }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FrameDualRecyclerBinding.bind(view)
    }
}
