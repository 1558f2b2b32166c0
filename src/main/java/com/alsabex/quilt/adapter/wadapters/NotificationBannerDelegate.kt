/*
 * Shows a ListSection as a horizontal carousel that pages one banner at a time, with dot
 * indicators and next/previous buttons. isForItem selects ListSection items. createBinding looks
 * up both buttons and the recycler. bind resets the recycler's snap helper and decorations from
 * any earlier bind, then loads the components. Dots and arrows are added only when there is more
 * than one banner. The next button scrolls through the WidgetClickListener branch for count 0.
 */
package com.alsabex.quilt.adapter.wadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import adapter.DelegateViewHolder.BindingHolder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBinding
import app.binding.NotificationBannerBinding
import com.alsabex.quilt.adapter.cadapters.ScreenClickListener
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import indicator.DotIndicatorDecoration
import maintenance.MaintenanceRepository
import app.sections.ListSection
import app.support.AdapterFactory
import app.support.ViewFinder

class NotificationBannerDelegate(@JvmField val delegate: MaintenanceRepository) : BindingDelegate() {

  override val layoutId: Int
    get() = R.layout.layout_quilt_widget_notification_banner

  override fun isForItem(item: Any): Boolean {
    return item is ListSection
  }

  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    item as ListSection

    val context = holder.context
    val adapter = AdapterFactory.createAdapter(delegate, null)
    // This decoration is built on every bind from two colour resources, but it is attached only
    // when there are at least two components.
    val separatorDecoration = DotIndicatorDecoration(
        context.resources.getColor(
            R.color.circlesBlackLight
        ),
        context.resources.getColor(
            R.color.circlesBG_04
        )
    )
    val layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
    val viewBinding = holder.binding as NotificationBannerBinding
    val nextButton = viewBinding.nextButton
    val prevButton = viewBinding.prevButton
    val recycler = viewBinding.recycler
    recycler.run {
      this.layoutManager = layoutManager
      this.adapter = adapter
      isNestedScrollingEnabled = false
      (onFlingListener as? PagerSnapHelper)?.attachToRecyclerView(null)
      onFlingListener = null
    }
    PagerSnapHelper().attachToRecyclerView(recycler)
    val count = recycler.itemDecorationCount
    if (count != 0) {
      var x = 0
      while (x < count) {
        recycler.removeItemDecorationAt(x)
        x++
      }
    }

    // Set data
    val components = item.components
    // With null components, the buttons keep the visibility and listeners they were given on an
    // earlier bind of this view.
    if (components != null) {
      adapter.setData(components)

      // Dots and both arrows appear only for two or more components, so a single banner shows
      // neither.
      if (components.size > 1) {
        viewBinding.recycler.run {
          addItemDecoration(separatorDecoration)
        }
      }
      nextButton.run {
        ViewFinder.setVisible(this, components.size > 1)
        // The layout manager, the component list and this holder become first, second and third;
        // branch 0 reads them to scroll one item past the last fully visible one.
        setOnClickListener(
          WidgetClickListener(0, layoutManager, components, holder)
        )
      }
      prevButton.run {
        ViewFinder.setVisible(this, components.size > 1)
        setOnClickListener(
          ScreenClickListener(layoutManager, 1, holder)
        )
      }
    }
  }

  override fun createBinding(view: View): ViewBinding {
    // Id of the first required view that could not be found
    var missingId = R.id.nextButton
    val nextButton = ViewFinder.findView(R.id.nextButton, view) as MaterialCardView?
    if (nextButton != null) {
      missingId = R.id.prevButton
      val prevButton = ViewFinder.findView(R.id.prevButton, view) as MaterialCardView?
      if (prevButton != null) {
        missingId = R.id.recycler
        val recycler = ViewFinder.findView(R.id.recycler, view) as RecyclerView?
        if (recycler != null) {
          return NotificationBannerBinding(view as MaterialCardView, nextButton, prevButton, recycler)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
