package ui.binding

import androidx.recyclerview.widget.RecyclerView
import l3.a_2

open abstract class BindingHolder<T : a_2, K>(
    internal val binding: T,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Called on each bind with the adapter position and its item.
     */
    abstract fun bind(position: Int, item: K)
}
