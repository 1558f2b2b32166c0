package ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Simple ListAdapter in which every implementing class can keep the viewHolders typed
 *
 * T = List Item
 */
abstract class ListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = emptyList()

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast, so every holder a subclass creates must be a BindingHolder or this
        // throws ClassCastException.
        val bindingHolder = holder as BindingHolder<ViewBinding, T>
        bindingHolder.bind(position, items[position])
    }

}
