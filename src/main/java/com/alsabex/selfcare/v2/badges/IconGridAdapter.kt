/*
 * Shows the icons of a tile icon grid, one item per icon, loading the main image and the
 * right-hand icon through imageLoader on every bind. Callers fill icons and then notify. A tap
 * passes the bound icon and the holder's current position to viewDetailListener. There is only one
 * view type, so every holder is an IconItemViewHolder.
 */
package com.alsabex.selfcare.v2.badges

import quest.analytics.QuestAnalytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager
import com.alsabex.selfcare.noncircles.ui.multiwidget.model.component.TileIconGrid

class IconGridAdapter(
    val imageLoader: () -> AppRequestManager,
    val viewDetailListener: (Any, Int) -> Unit,
    val instrumentation: QuestAnalytics
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val icons = ArrayList<TileIconGrid.Icon>()

    override fun getItemCount() = icons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as IconItemViewHolder
        icons[position].run {
            viewHolder.titleView.text = title
            viewHolder.subtitleView.text = subtitle
            imageLoader().loadString(imageUrl)
                .into(viewHolder.iconImage)
            imageLoader().loadString(rightIconUrl)
                .into(viewHolder.iconBadge)

            // Set again on every bind, replacing the listener a recycled view held; the icon
            // captured is the one bound here, while the position is read when the tap happens.
            holder.itemView.setOnClickListener {
                viewDetailListener(this, viewHolder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_badges_component_icon_item, parent, false
        )
        return IconItemViewHolder(view)
    }

    inner class IconItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconImage: ImageView = view.findViewById(R.id.ivImage)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val subtitleView: TextView = view.findViewById(R.id.tvSubTitle)
        val iconBadge: ImageView = view.findViewById(R.id.ivIcon)
    }
}
