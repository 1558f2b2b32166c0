/*
 * Binds an ActionTitleComponent into a layout holding a single button. bind sets the button's
 * title and a click listener built with code 0 and the resolved action. createBinding requires a
 * child with R.id.button and throws otherwise.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.FrameButtonLayoutBinding
import app.cards.ActionTitleComponent
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.support.ViewFinder

internal class TileButtonSecondaryComponentAdapter(
    val delegate: MaintenanceRepository,
) : BindingDelegate() {

    override val layoutId = R.layout.layout_quilt_component_tile_button_secondary

    override fun isForItem(item: Any) = item is ActionTitleComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val binding = (holder as DelegateViewHolder.BindingHolder).binding as FrameButtonLayoutBinding
        val component = item as ActionTitleComponent
        // The component's own action takes priority over its data's action; if both are null, the
        // listener gets a null action.
        val action = component.action ?: component.data?.action
        binding.confirmButton.setOnClickListener(ActionClickListener4(this, 0, action))
        // The title is set only when data is non-null; otherwise the button text is left
        // unchanged.
        component.data?.let { data -> binding.confirmButton.text = data.title }
    }

    override fun createBinding(view: View): ViewBinding {
        val button = ViewFinder.findChildViewById(R.id.button, view) as Button?
        if (button == null) {
            // Resolves the id to its resource name so the exception names the missing view.
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FrameButtonLayoutBinding(view as FrameLayout, button)
    }
}
