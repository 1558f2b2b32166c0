/*
 * Shows a SpacerSection as a titled vertical list with tile dividers. isForItem selects
 * SpacerSection items. createBinding checks for the divider, recycler and title views in that
 * order, or throws naming the first one missing. bind sets the title, then rebuilds the recycler's
 * decorations and layout manager before attaching a new adapter and loading the components.
 */
package com.alsabex.quilt.adapter.wadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import adapter.DelegateViewHolder.BindingHolder
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.WidgetListBinding
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import app.sections.SpacerSection
import app.support.AdapterFactory
import app.support.ViewFinder
import tile.TileDividerDecoration

class WidgetListDelegate(
  @JvmField val delegate: MaintenanceRepository
): BindingDelegate() {

  override val layoutId = R.layout.quilt_wgt_list

  override fun isForItem(item: Any): Boolean {
    return item is SpacerSection
  }

  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    item as SpacerSection
    val binding = holder.binding as WidgetListBinding

    // Set title
    binding.titleView.text = item.header?.title
    // A null title sets null text and hides the view; an empty title is set as the text but is
    // hidden too.
    val hasTitle = item.header?.title?.isNotEmpty() == true
    binding.titleView.visibility = if (hasTitle) View.VISIBLE else View.GONE

    // Setup Recycler
    val adapter = AdapterFactory.createAdapter(delegate, null)
    binding.recyclerView.run {
      // The view may be recycled, so decorations added by an earlier bind are still attached when
      // this runs.
      val count = itemDecorationCount
      if (count != 0) {
        var x = 0
        while (x < count) {
          removeItemDecorationAt(x)
          x++
        }
      }
      // The divider is added after the removal pass, so that pass does not remove it.
      addItemDecoration(TileDividerDecoration())
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      isNestedScrollingEnabled = false
      this.adapter = adapter
    }

    // Set data
    item.components?.let { adapter.setData(it) }

  }

  override fun createBinding(view: View): ViewBinding {
    // Id of the first required view that could not be found
    var missingId = R.id.quiltWidgetListDivider
    // The divider view is only checked for presence and is not passed to the binding; an absent
    // divider is reported before the recycler or title is looked up.
    if (ViewFinder.findView(R.id.quiltWidgetListDivider, view) != null) {
      missingId = R.id.quiltWidgetListRecycler
      val recyclerView = ViewFinder.findView(R.id.quiltWidgetListRecycler, view) as RecyclerView?
      if (recyclerView != null) {
        missingId = R.id.quiltWidgetListTitle
        val titleView = ViewFinder.findView(R.id.quiltWidgetListTitle, view) as TextView?
        if (titleView != null) {
          return WidgetListBinding(titleView, view as ConstraintLayout, recyclerView)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
