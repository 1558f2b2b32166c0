package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

/**
 * A tap on a variant row: the row becomes the adapter's selected one, the rows are redrawn and the
 * holder's listener gets the variant. [kind] names the row kind; variant rows are kind 1.
 */
class ActionClickListener(
    val adapter: VariantListAdapter,
    val holder: VariantListAdapter.VariantViewHolder,
    val item: EntertainerResponse.VariantsItem?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        holder.listener.onVariantSelected(item)
    }
}
