/*
 * Binds a TitleCard into the addon-disclaimer layout by writing the card's title into a single
 * TextView; createBinding requires the inflated root to be that TextView.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.TwoTextBinding
import app.cards.TitleCard
import com.alsabex.selfcare.au.R

internal class AddonDisclaimerComponentAdapter : BindingDelegate() {

    override val layoutId = R.layout.layout_quilt_component_addon_disclaimer

    override fun isForItem(item: Any) = item is TitleCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val binding = (holder as DelegateViewHolder.BindingHolder).binding as TwoTextBinding
        val component = item as TitleCard
        // A null data sets the text to null, which clears the view.
        binding.label.text = component.data?.title
    }

    override fun createBinding(view: View): ViewBinding {
        // Throws ClassCastException if the layout root is not a TextView; the same view fills both
        // slots of the TwoTextBinding.
        val textView = view as TextView
        return TwoTextBinding(textView, textView)
    }
}
