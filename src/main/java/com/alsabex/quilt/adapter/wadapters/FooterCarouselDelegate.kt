/*
 * Shows a FooterSection as a padded vertical list. isForItem selects FooterSection items and
 * createBinding wraps the view in a RecyclerLayoutBinding. Each bind installs a new AdapterFactory
 * adapter with nested scrolling off, pads the list, and passes in the section's components.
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
import app.sections.FooterSection
import app.support.AdapterFactory

class FooterCarouselDelegate (
  @JvmField val delegate: MaintenanceRepository
): BindingDelegate() {

  override val layoutId: Int
    get() = R.layout.quilt_wgt_generic_carousel_list

  override fun isForItem(item: Any): Boolean {
    return item is FooterSection
  }

  /**
   * A null components list leaves the list empty.
   */
  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    // These casts throw ClassCastException for any other holder or item type, so bind relies on
    // isForItem having matched first.
    item as FooterSection
    val adapter = AdapterFactory.createAdapter(delegate, null)

    (holder.binding as RecyclerLayoutBinding).recycler.apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      this.adapter = adapter
      isNestedScrollingEnabled = false
      val padding = context.resources.getDimensionPixelSize(R.dimen.mp_standard)
      // The bottom padding is twice the top: if mp_standard resolves to 16px, the list gets 16px
      // above and 32px below.
      setPadding(0, padding, 0, padding*2)
    }

    // Set data
    item.components?.let { adapter.setData(it) }

  }

  override fun createBinding(view: View): ViewBinding {
    return RecyclerLayoutBinding.bind(view)
  }
}
