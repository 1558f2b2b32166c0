/*
 * Renders a DualButtonCard: title, description, card background colour and two buttons, each with
 * text, an optional icon and a click listener. The primary button uses HelpClickListener and the
 * secondary uses ClickDispatchListener; both get code 0 with this adapter and the card data. For
 * code 0, ClickDispatchListener calls delegate.handleAction with the secondary button's action.
 * Icons load through delegate.requestManager. createBinding looks up each child in a fixed order
 * and records the id being sought, so the first missing view is named in the thrown exception.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import binding.DualButtonBinding
import app.cards.DualButtonCard
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import app.support.ViewFinder

/**
 * Adapter responsible for displaying the content of [DualButtonCard.DualButtonData]
 * into [R.layout.layout_quilt_component_tile_notification]
 *
 * @property delegate Handles the click actions and loads the button icons.
 */
internal class TileNotificationComponentAdapter(
    val delegate: MaintenanceRepository
) : BindingDelegate() {

    override val layoutId = R.layout.layout_quilt_component_tile_notification

    override fun isForItem(item: Any) = item is DualButtonCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val binding = (holder as DelegateViewHolder.BindingHolder).binding as DualButtonBinding
        val component = item as DualButtonCard
        // With no data, bind returns early and leaves the views as they were last bound.
        val data = component.data ?: return
        binding.title.text = data.title
        binding.description.text = data.description
        with(binding.primaryButtonText) {
            text = data.primaryButton.text
        }
        binding.primaryButton.setOnClickListener(HelpClickListener(this, 0, data))
        binding.primaryButtonIcon.apply {
            // A null imageUrl hides the icon; otherwise the image is requested with fitCenter into
            // the icon, and the icon is shown.
            visibility = when (val image = data.primaryButton.imageUrl) {
                null -> View.GONE
                else -> {
                    delegate.requestManager.load(image).fitCenter().into(binding.primaryButtonIcon)
                    View.VISIBLE
                }
            }
        }
        with(binding.secondaryButtonText) {
            text = data.secondaryButton.text
        }
        // Code 0 makes ClickDispatchListener cast target back to this adapter and data to
        // DualButtonData.
        binding.secondaryButton.setOnClickListener(
            ClickDispatchListener(
                this,
                0,
                data
            )
        )
        binding.secondaryButtonIcon.apply {
            visibility = when (val image = data.secondaryButton.imageUrl) {
                null -> View.GONE
                else -> {
                    delegate.requestManager.load(image).fitCenter().into(binding.secondaryButtonIcon)
                    View.VISIBLE
                }
            }
        }
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" (for example "#FF0000" gives opaque
        // red) and throws IllegalArgumentException for a string it cannot parse.
        Color.parseColor(data.colour).also { binding.card.setCardBackgroundColor(it) }
    }

    override fun createBinding(view: View): ViewBinding {
        // Tracks the id of the view being looked up, for the error message.
        var missingId = R.id.description
        // Each lookup runs only if the previous one succeeded, so missingId always holds the id of
        // the first view not found.
        val description = ViewFinder.findChildViewById(R.id.description, view) as TextView?
        if (description != null) {
            missingId = R.id.primaryButton
            val primaryButton = ViewFinder.findChildViewById(R.id.primaryButton, view) as MaterialCardView?
            if (primaryButton != null) {
                missingId = R.id.primaryButtonIcon
                val primaryButtonIcon = ViewFinder.findChildViewById(R.id.primaryButtonIcon, view) as ImageView?
                if (primaryButtonIcon != null) {
                    missingId = R.id.primaryButtonText
                    val primaryButtonText = ViewFinder.findChildViewById(R.id.primaryButtonText, view) as TextView?
                    if (primaryButtonText != null) {
                        // The root must be a MaterialCardView; this cast throws ClassCastException
                        // rather than the missing-view exception.
                        val card = view as MaterialCardView
                        missingId = R.id.secondaryButton
                        val secondaryButton =
                            ViewFinder.findChildViewById(R.id.secondaryButton, view) as MaterialCardView?
                        if (secondaryButton != null) {
                            missingId = R.id.secondaryButtonIcon
                            val secondaryButtonIcon =
                                ViewFinder.findChildViewById(R.id.secondaryButtonIcon, view) as ImageView?
                            if (secondaryButtonIcon != null) {
                                missingId = R.id.secondaryButtonText
                                val secondaryButtonText =
                                    ViewFinder.findChildViewById(R.id.secondaryButtonText, view) as TextView?
                                if (secondaryButtonText != null) {
                                    // The title id comes from zendesk.chat.R, not the app's R, so
                                    // the layout's title view must carry that id.
                                    missingId = zendesk.chat.R.id.title
                                    val title =
                                        ViewFinder.findChildViewById(zendesk.chat.R.id.title, view) as TextView?
                                    if (title != null) {
                                        // The root card fills both the first and the sixth
                                        // argument.
                                        return DualButtonBinding(
                                            card, description, primaryButton, primaryButtonIcon,
                                            primaryButtonText, card, secondaryButton, secondaryButtonIcon,
                                            secondaryButtonText, title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if primaryButtonIcon is absent, missingId is R.id.primaryButtonIcon, and
        // the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
