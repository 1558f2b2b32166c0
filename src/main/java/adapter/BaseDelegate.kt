/*
 * Base for delegates that choose an item by the item alone: the position-and-list check is reduced
 * to isForItem, recycling does nothing, and subclasses supply a layout id and a typed bind.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseDelegate<T : Any?, Holder : DelegateViewHolder> : IDelegateAdapter<T> {

  abstract val layoutId: Int

  final override fun isForViewType(position: Int, items: List<Any>): Boolean {
    return isForItem(items[position])
  }

  abstract fun isForItem(item: Any): Boolean

  final override fun recycleViewHolder(holder: RecyclerView.ViewHolder) {
  }

  abstract fun bind(holder: Holder, item: T, position: Int);
}
