/*
 * Delegate that inflates its layoutId, wraps the view binding in a BindingHolder, then binds each
 * item through the subclass's bind and logs an impression for items that carry analytics data.
 */
package adapter

import adapter.DelegateViewHolder.BindingHolder
import analytics.AnalyticsProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alsabex.instrumentation.clevertap.ClevertapUtils

abstract class BindingDelegate : BaseDelegate<Any, DelegateViewHolder>() {

  abstract fun createBinding(view: View): ViewBinding

  final override fun createViewHolder(parent: ViewGroup): BindingHolder {
    // attachToRoot is false because RecyclerView attaches item views itself; the parent is passed
    // so the root's layout params are resolved against it.
    val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    val binding = createBinding(view)
    return BindingHolder(binding)
  }

  final override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<Any?>) {
    val item = items[position]
    // The casts assume the holder came from createViewHolder and the item is non-null; a null item
    // throws here before bind runs.
    this.bind(holder as DelegateViewHolder, item as Any, position)
    // The impression is logged on every bind, so binding the same item again logs it again.
    if (item is AnalyticsProvider) {
      ClevertapUtils.logImpression(item)
    }
  }
}
