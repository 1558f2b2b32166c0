/*
 * Shows a DividerSection as a vertical list that does not scroll on its own. isForItem accepts
 * only DividerSection items. createBinding wraps the inflated view in a RecyclerLayoutBinding.
 * bind attaches a new AdapterFactory adapter and gives it the section's components.
 */
package com.alsabex.quilt.adapter.wadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import adapter.DelegateViewHolder.BindingHolder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.binding.RecyclerLayoutBinding
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.sections.DividerSection
import app.support.AdapterFactory

class DividerCarouselDelegate(
  @JvmField val delegate: MaintenanceRepository
): BindingDelegate() {

  override val layoutId: Int
    get() = R.layout.quilt_wgt_generic_carousel_list

  override fun isForItem(item: Any): Boolean {
    return item is DividerSection
  }

  /**
   * A null components list leaves the list empty.
   */
  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    item as DividerSection
    // A new adapter and layout manager are set on every bind, so a recycled view drops the rows of
    // the section it showed before.
    val adapter = AdapterFactory.createAdapter(delegate, null)

    (holder.binding as RecyclerLayoutBinding).recycler.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      this.adapter = adapter
      isNestedScrollingEnabled = false
    }

    // Set data
    item.components?.let { adapter.setData(it) }

  }

  override fun createBinding(view: View): ViewBinding {
    return RecyclerLayoutBinding.bind(view)
  }
}
