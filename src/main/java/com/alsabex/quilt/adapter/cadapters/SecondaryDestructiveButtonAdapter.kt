/*
 * Binds an action card to a single button in a frame layout. The button shows the card's title,
 * and its clicks go through a MixedClickListener built with this adapter, type 0 and the resolved
 * action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.FrameActionBinding
import app.cards.ActionTitleCardComponent
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class SecondaryDestructiveButtonAdapter(val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int get() =
        R.layout.layout_quilt_component_tile_button_secondary_destructive

    override fun isForItem(item: Any): Boolean =
        item is ActionTitleCardComponent

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as ActionTitleCardComponent

        // The item's own action wins, and the data's action is used only when that is null; both
        // may be null.
        val action = item.action ?: item.data?.action

        val binding = holder.binding as FrameActionBinding
        binding.btnAction.setOnClickListener(MixedClickListener(this, 0, action))
        // Without data the button keeps whatever text it had before.
        item.data?.also { binding.btnAction.text = it.title }
    }

    override fun createBinding(view: View): ViewBinding {
        // A missing button id throws with that id's resource name.
        val button = ViewFinder.findService<Button>(R.id.button, view)
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return FrameActionBinding(view as FrameLayout, button)
    }
}
