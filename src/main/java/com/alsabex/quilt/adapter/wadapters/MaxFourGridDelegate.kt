/*
 * Shows a BannerSection as a titled grid with one to four columns. isForItem selects BannerSection
 * items. createBinding finds the recycler and title views by ID, or throws naming the first one it
 * could not find. bind shows or hides the title, sizes the grid from the component count, then
 * attaches a new adapter and loads the components into it.
 */
package com.alsabex.quilt.adapter.wadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import adapter.DelegateViewHolder.BindingHolder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.MaxFourGridBinding
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.sections.BannerSection
import app.support.AdapterFactory
import app.support.ViewFinder

class MaxFourGridDelegate(
  @JvmField val delegate: MaintenanceRepository
): BindingDelegate() {

  override val layoutId = R.layout.quilt_wgt_grid_max_four

  override fun isForItem(item: Any): Boolean {

    return item is BannerSection

  }

  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    item as BannerSection
    val viewBinding = holder.binding as MaxFourGridBinding

    // Set title
    val title = item.header?.title
    // For a non-null title, run returns Unit, not null, so the ?: branch runs only when the header
    // or its title is null, and then the title is hidden.
    title?.run {
      viewBinding.title.text = title
      viewBinding.title.visibility = View.VISIBLE
    } ?: run {
      viewBinding.title.visibility = View.GONE
    }

    val adapter = AdapterFactory.createAdapter(delegate, null)
    // The column count is the component count clamped to 1..4. For example, 6 components give 4
    // columns, 3 give 3, and 1 gives 1. A null list gives 1.
    val spacingCount = (item.components?.size?.let { Math.max(1, Math.min(4, it)) }) ?: 1



   viewBinding.recycler.run {
       // A new GridLayoutManager is set on each bind because the column count depends on this
       // section's components, not on the recycled view.
       layoutManager = GridLayoutManager(context, spacingCount)
       this.adapter = adapter
       isNestedScrollingEnabled = false
     }


    // Set data
    item.components?.let { adapter.setData(it) }

  }

  override fun createBinding(view: View): ViewBinding {

    // Id of the first required view that could not be found
    var missingId = R.id.recycler
    // missingId moves forward before each lookup, so the exception names the first view not found;
    // a view with no recycler reports the resource name of R.id.recycler.
    val recycler = ViewFinder.findView(R.id.recycler, view) as RecyclerView?
    if (recycler != null) {
      missingId = zendesk.chat.R.id.title
      val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
      if (title != null) {
        return MaxFourGridBinding(view as ConstraintLayout, recycler, title)
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
