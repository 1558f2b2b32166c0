/*
 * Renders TitleActionComponent items as a single-button tile inside a delegate-driven list.
 * isForItem claims those items, createBinding wraps the inflated layout, and bind sets the label
 * and attaches a click listener. That listener later sends the component's action to the
 * MaintenanceRepository delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.FrameButtonBinding
import app.cards.TitleActionComponent
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class ButtonTileAdapter(val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_tile_button
    }

    override fun isForItem(item: Any): Boolean {
        return item is TitleActionComponent
    }

    override fun createBinding(view: View): ViewBinding {
        // A missing button fails at binding time with the resource name in the message, rather
        // than as a bare null later on.
        val button = ViewFinder.findChildViewById(R.id.button, view) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The inflated root must be a FrameLayout, or this cast throws.
        return FrameButtonBinding(view as FrameLayout, button)
    }

    override fun bind(
            holder: DelegateViewHolder,
            item: Any,
            position: Int
    ) {
        val binding = (holder as DelegateViewHolder.BindingHolder).binding as FrameButtonBinding
        run {
            with(item as TitleActionComponent) {
                val buttonView = binding.confirmButton
                // A null data leaves the button with no title text.
                buttonView.text = data?.title
                // Click type 0 tells ButtonTileClickListener to treat this adapter as the owner
                // and the component as the data.
                buttonView.setOnClickListener(ButtonTileClickListener(this@ButtonTileAdapter, 0, this))
            }
        }
    }

}
