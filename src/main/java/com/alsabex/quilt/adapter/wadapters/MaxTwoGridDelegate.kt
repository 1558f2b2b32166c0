/*
 * Shows a ConfigurableSection as a titled two-column grid inside a card whose background can be
 * switched off. isForItem selects ConfigurableSection items. createBinding looks up the card,
 * recycler and title, or throws naming the first one missing. bind sets the title's visibility and
 * the card colour, then attaches a new adapter with a fixed two-column grid. The layout's card
 * colour is cached in the delegate, so every item bound by this instance shares it.
 */
package com.alsabex.quilt.adapter.wadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import adapter.DelegateViewHolder.BindingHolder
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.MaxTwoGridBinding
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import app.sections.ConfigurableSection
import app.support.AdapterFactory
import app.support.ViewFinder

class MaxTwoGridDelegate(
  @JvmField val delegate: MaintenanceRepository
): BindingDelegate() {

  override val layoutId = R.layout.quilt_wgt_grid_max_two

  // Card background colour from the layout, taken from the first card bound
  private var defaultCardColor: ColorStateList? = null

  override fun isForItem(item: Any): Boolean {
    return item is ConfigurableSection
  }

  override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

    holder as BindingHolder
    item as ConfigurableSection
    val viewBinding = holder.binding as MaxTwoGridBinding

    // Set title
    val title = item.header?.title
    title?.run {
      viewBinding.title.text = title
      viewBinding.title.visibility = View.VISIBLE
    } ?: run {
      viewBinding.title.visibility = View.GONE
    }

    // Card Background
    val cardColor = defaultCardColor ?: viewBinding.card.cardBackgroundColor.also { defaultCardColor = it }
    if (item.configurations?.backgroundDisabled == true) {
      // This is only set when backgroundDisabled is true. False or null restores the layout's
      // background colour.
      viewBinding.card.setCardBackgroundColor(Color.TRANSPARENT)
    } else {
      viewBinding.card.setCardBackgroundColor(cardColor)
    }

    // Setup Recycler
    val adapter = AdapterFactory.createAdapter(delegate, null)
    viewBinding.recycler.run {
      // The grid always has two columns, whatever the count: five components fill three rows, and
      // the last row has one cell.
      layoutManager = GridLayoutManager(context, 2)
      this.adapter = adapter
      isNestedScrollingEnabled = false
    }

    // Set data
    item.components?.let { adapter.setData(it) }

  }

  override fun createBinding(view: View): ViewBinding {
    // Id of the first required view that could not be found
    var missingId = R.id.card
    val card = ViewFinder.findView(R.id.card, view) as MaterialCardView?
    if (card != null) {
      missingId = R.id.recycler
      val recycler = ViewFinder.findView(R.id.recycler, view) as RecyclerView?
      if (recycler != null) {
        missingId = zendesk.chat.R.id.title
        val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
        if (title != null) {
          return MaxTwoGridBinding(view as ConstraintLayout, card, recycler, title)
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
