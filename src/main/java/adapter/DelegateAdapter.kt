/*
 * RecyclerView adapter that routes each position to one delegate: the view type is the delegate's
 * index in constructor order, resolved and cached by AdaptersState, and creation, binding and
 * recycling all go to the delegate at that index.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DelegateAdapter(vararg delegates: IDelegateAdapter<*>) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Starts with no items; the unchecked cast lets delegates of different item types share one
   * list.
   */
  var state = AdaptersState(delegates.asList() as List<IDelegateAdapter<Any>>, emptyList())

  fun setData(data: List<Any>) {
    // A fresh state rebuilds the view-type cache for the new list, so no index from the old list
    // is reused.
    state = AdaptersState(state.adapters, data)
    notifyDataSetChanged()
  }

  override fun getItemCount() = state.data.size

  override fun getItemViewType(position: Int) = state.findAdapterIndex(position)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Uses the same cached lookup that chose the view type, so the delegate that binds is the one
    // that created the holder.
    val adapterIndex = getItemViewType(position)
    state.adapters[adapterIndex].bindViewHolder(holder, position, state.data)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return state.adapters[viewType].createViewHolder(parent)
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    // itemViewType is the index assigned at creation, which only stays correct while the delegate
    // order is unchanged.
    val adapterIndex = holder.itemViewType
    state.adapters[adapterIndex].recycleViewHolder(holder)
  }
}
