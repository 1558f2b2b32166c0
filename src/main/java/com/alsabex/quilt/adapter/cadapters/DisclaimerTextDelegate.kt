/*
 * Shows a TitleOnlyComponent's title as a single text line. createBinding wraps the LinearLayout
 * root and one TextView in a LinearTextBinding, and bind either shows that text or clears and
 * hides it.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.binding.LinearTextBinding
import app.cards.TitleOnlyComponent
import app.support.ViewFinder.findChildViewById
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import androidx.viewbinding.ViewBinding

class DisclaimerTextDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.layout_quilt_component_disclaimer_tile_text

    override fun isForItem(item: Any): Boolean {
        return item is TitleOnlyComponent
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

        holder as DelegateViewHolder.BindingHolder
        item as TitleOnlyComponent
        val text = item.data?.title
        // A null title hides the label. Otherwise the label is made visible with the title.
        if (text != null) {
            holder.binding
                .let {
                    it as LinearTextBinding
                    it.usageText.run {
                        visibility = View.VISIBLE
                        setText(text)
                    }
                }
        } else {
            (holder.binding as LinearTextBinding).usageText.run {
                // Clearing the text as well as hiding the view leaves no earlier title on a
                // recycled row.
                setText(null)
                visibility = View.GONE
            }
        }
    }

    /**
     * The lookup uses the title id from zendesk.chat.R, so the layout's TextView must carry that
     * id. A missing view fails with its resource name in the exception.
     */
    override fun createBinding(view: View): ViewBinding {
        // The cast comes before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any view is searched.
        val layout = view as LinearLayout
        val labelText = findChildViewById(zendesk.chat.R.id.title, view) as TextView?
        if (labelText == null) {
            val resourceName = view.resources.getResourceName(zendesk.chat.R.id.title)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return LinearTextBinding(layout, labelText)
    }
}
