/*
 * Base holder for delegate rows that exposes the item view's context; its nested BindingHolder
 * uses the binding's root as the item view.
 */
package adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class DelegateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  class BindingHolder(val binding: ViewBinding) : DelegateViewHolder(binding.root)

  val context: Context = itemView.context
}
