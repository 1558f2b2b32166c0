/*
 * Renders ExpandableImageCard rows as a tappable card whose caret rotates and whose title switches
 * between collapsed and expanded text. The expand state lives on the adapter instance, so bind,
 * updateCaret and the kind 0 ItemClickListener all read and write the same field. bind seeds that
 * state from the card, draws the caret and notifies the optional OnToggleListener. A click then
 * flips the state through ItemClickListener and calls updateCaret again.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import app.binding.SectionExpanderBinding
import app.cards.ExpandableImageCard
import app.support.ViewFinder
import com.alsabex.quilt.adapter.wadapters.OnToggleListener
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import zendesk.chat.R as ZendeskR

class SectionExpanderAdapter(
    private val delegate: MaintenanceRepository,
    val expandListener: OnToggleListener?
) : BindingDelegate() {
    /**
     * Starts collapsed and stays shared across every row this adapter binds.
     */
    var state: ExpandState = ExpandState.Collapsed

    sealed class ExpandState {
        object Collapsed : ExpandState()
        object Expanded : ExpandState()
    }

    override val layoutId: Int get() {
        return R.layout.quilt_comp_section_expander
    }

    override fun isForItem(item: Any): Boolean {
        return item is ExpandableImageCard
    }

    override fun bind(holder: DelegateViewHolder, item: Any, index: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val card = item as ExpandableImageCard
        // bind only ever moves the state to Expanded; a card whose isExpanded is false or null
        // keeps whatever a previous bind or click left.
        if (card.data?.isExpanded == true) {
            state = ExpandState.Expanded
        }
        val binding = bindingHolder.binding as SectionExpanderBinding
        updateCaret(binding.text, binding.caret, card)
        // The listener hears the current state on every bind, with true as the second flag.
        expandListener?.onToggle(state is ExpandState.Expanded, true)
        binding.card.setOnClickListener(ItemClickListener(0, this, bindingHolder, item))
    }

    override fun createBinding(itemView: View): ViewBinding {
        // A missing caret or text view throws a NullPointerException naming the resource; the root
        // card is passed both as the binding root and as its card view.
        val caret = ViewFinder.findChildView(
            R.id.caret,
            itemView!!
        ) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.caret)
        )
        val card = itemView as MaterialCardView
        val text = ViewFinder.findChildView(ZendeskR.id.text, itemView) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(ZendeskR.id.text)
        )
        return SectionExpanderBinding(
            caret,
            text,
            card,
            card
        )
    }

    /**
     * Expanded shows expandedTitle and turns the caret to 180 degrees; otherwise it shows
     * collapsedTitle and turns it back to 0. Each animate() call returns the view's single
     * ViewPropertyAnimator, so the separate calls configure one animation lasting 200 ms. Rotation
     * is absolute, so repeated toggles alternate between these two angles instead of adding up.
     */
    fun updateCaret(textView: TextView, imageView: ImageView, item: ExpandableImageCard) {
        if (state is ExpandState.Expanded) {
            textView.text = item.data?.expandedTitle
            imageView.animate().duration = 200L
            imageView.animate().interpolator = AccelerateDecelerateInterpolator()
            imageView.animate().rotation(180.0f)
            imageView.animate().start()
            return
        }
        textView.text = item.data?.collapsedTitle
        imageView.animate().duration = 200L
        imageView.animate().interpolator = AccelerateDecelerateInterpolator()
        imageView.animate().rotation(0.0f)
        imageView.animate().start()
    }
}
