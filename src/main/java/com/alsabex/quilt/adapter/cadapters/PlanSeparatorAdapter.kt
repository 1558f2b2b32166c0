/*
 * Renders PlanSeparatorCard items with the plan separator layout and wraps its root in a
 * ConstraintRootBinding. The bind step sets no data, so the row shows only what the layout itself
 * defines.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.ConstraintRootBinding
import app.cards.PlanSeparatorCard
import com.alsabex.selfcare.au.R

class PlanSeparatorAdapter : BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.quilt_comp_plan_separator
    }

    override fun isForItem(item: Any): Boolean {
        return item is PlanSeparatorCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, index: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val card = item as PlanSeparatorCard
    }

    override fun createBinding(itemView: View): ViewBinding {
        // The inflated root must be a ConstraintLayout, or this cast throws.
        return ConstraintRootBinding(itemView as ConstraintLayout)
    }
}
