/*
 * Shows bold titles, plain titles and icon rows in a RecyclerView. The public items list is the
 * only source for count, view type and binding. topCount and bottomStart are never read here;
 * SpacingDecoration reads them to place its gaps. Each view type maps to a layout and a holder,
 * and each holder casts its item back to the subtype that view type implies.
 */
package com.alsabex.selfcare.v2.dashboard.etc.rt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.AppRequestManager

class ItemAdapter(private val imageLoader: () -> AppRequestManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<ListItem>()
    var topCount: Int = 0
    var bottomStart: Int = 0

    sealed class ListItem(val title: String, val subtitle: String?) {
        class TitleListItem(title: String, val bold: Boolean) : ListItem(title, null)
        class BodyListItem(title: String, subtitle: String?) : ListItem(title, subtitle)
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types are 0 for a bold title, 2 for a plain title and 1 for a body row;
     * onCreateViewHolder must use the same numbers.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is ListItem.TitleListItem -> if (item.bold) 0 else 2
        is ListItem.BodyListItem -> 1
    }

    /**
     * The unchecked cast holds because every holder created here extends ItemViewHolder<ListItem>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder<ListItem>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any other type throws. Bold and plain titles share CaptionViewHolder and differ only by
        // layout.
        return when (viewType) {
            0 -> CaptionViewHolder(inflater.inflate(R.layout.item_body2_bold, parent, false))
            1 -> BodyViewHolder(inflater.inflate(R.layout.item_body2_with_icon_24dp, parent, false))
            2 -> CaptionViewHolder(inflater.inflate(R.layout.item_caption, parent, false))
            else -> throw RuntimeException("not a valid viewType")
        }
    }

    abstract class ItemViewHolder<T : ListItem>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T)
    }

    inner class CaptionViewHolder(view: View) : ItemViewHolder<ListItem>(view) {
        /**
         * The caption layouts must have a TextView as their root view, or this cast throws when
         * the holder is created.
         */
        private val label = itemView as TextView

        override fun bind(item: ListItem) {
            // A body item reaching this holder would throw ClassCastException; getItemViewType
            // keeps the pairing.
            item as ListItem.TitleListItem
            label.text = item.title
        }
    }

    inner class BodyViewHolder(view: View) : ItemViewHolder<ListItem>(view) {
        private val text = view.findViewById<TextView>(R.id.text1)
        private val icon = view.findViewById<ImageView>(R.id.ivIcon)

        override fun bind(item: ListItem) {
            item as ListItem.BodyListItem
            // The subtitle is the icon source, not shown text. imageLoader is invoked on every
            // bind, so the current manager is used each time.
            imageLoader().loadString(item.subtitle).into(icon)
            text.text = item.title
        }
    }
}
