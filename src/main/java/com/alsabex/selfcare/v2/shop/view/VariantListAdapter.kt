/*
 * Lists variants as buttons in a RecyclerView, showing the one at selectedPosition in blue and the
 * rest in grey. Each button gets a click listener built from the adapter, its holder and its
 * variant. Changing selectedPosition only shows on screen once the affected rows are rebound.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import kotlinx.android.synthetic.main.shop_variants_row.view.*

class VariantListAdapter(variants : List<EntertainerResponse.VariantsItem?> ?, val listener: VariantListener) : RecyclerView.Adapter<VariantListAdapter.VariantViewHolder>()  {

    var variants : List<EntertainerResponse.VariantsItem?>? =null
    // Starts at 0, so the first variant is highlighted until something changes this value.
    var selectedPosition = 0
    private val sourceId = "00000000-0000-0000-0000-000000000000"

    // Set in onCreateViewHolder, which RecyclerView calls before it binds any holder it has
    // created.
    lateinit var context: Context
    init {
        if(variants!=null){this.variants = variants}
    }

    override fun getItemCount(): Int {
        // A null variants list shows no rows.
        return variants?.size ?: 0
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val curr = variants?.get(position)

        holder.itemView.tvVariants.text = curr?.name

        holder.itemView.tvVariants.setOnClickListener(ActionClickListener(this, holder, curr, 1))

        holder.itemView.isSelected = selectedPosition == position

        if(holder.itemView.isSelected){
            holder.itemView.tvVariants.setTextColor(context.resources.getColor(R.color.blue))
        }else{
            holder.itemView.tvVariants.setTextColor(context.resources.getColor(R.color.grey))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        // The holder's view is the button inside the inflated row, not the row's root. Clearing
        // transformationMethod stops the button style from showing the name in all caps.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.shop_variants_row, parent, false).tvVariants
        itemView.transformationMethod = null
        context = parent.context
        return VariantViewHolder(itemView, listener)
    }

    class VariantViewHolder(itemView: Button, val listener: VariantListener) : RecyclerView.ViewHolder(itemView) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
