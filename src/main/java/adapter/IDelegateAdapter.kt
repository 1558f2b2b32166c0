/*
 * Contract between DelegateAdapter and each delegate: isForViewType chooses the delegate for a
 * position, then createViewHolder, bindViewHolder and recycleViewHolder are called on that same
 * delegate.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface IDelegateAdapter<T> {

  fun createViewHolder(parent: ViewGroup): DelegateViewHolder.BindingHolder

  fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<Any?>)

  fun recycleViewHolder(holder: RecyclerView.ViewHolder)

  fun isForViewType(position: Int, items: List<Any>): Boolean
}
