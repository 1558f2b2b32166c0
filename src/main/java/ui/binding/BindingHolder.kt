/*
 * Holder typed by its view binding; ListAdapter casts holders to it and calls bind with the
 * position and item.
 */
package ui.binding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open abstract class BindingHolder<T : ViewBinding, K>(
    internal val binding: T,
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(position: Int, item: K)
}
