/*
 * Binds an AddonTile item to a card in a delegate-based list. isForItem claims AddonTile items,
 * createBinding resolves the layout's views into an AddonTileBinding, and bind fills those views
 * each time a row is bound. The MaintenanceRepository supplies the image loader through its
 * requestManager. Bind sets the click listener first and stops right after it when the item has no
 * data.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Barrier
import app.binding.AddonTileBinding
import app.support.ViewFinder.findChildViewById
import app.support.setVisible
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.components.AddonTile
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import maintenance.MaintenanceRepository
import androidx.viewbinding.ViewBinding

class AddonTileDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_comp_addon_tile

    override fun isForItem(item: Any): Boolean {
        return item is AddonTile
    }

    /**
     * The casts assume the adapter pairs this delegate only with AddonTile items and with holders
     * built by createBinding; any other pair throws ClassCastException.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

        holder as DelegateViewHolder.BindingHolder
        item as AddonTile

        val action: Action? = item.action
        val binding = holder.binding as AddonTileBinding

        // The click listener is only set when the item has an action; a null action clears the
        // root's listener.
        action?.let {
            binding.root.setOnClickListener(
                TileClickListener(
                    this@AddonTileDelegate,
                    0,
                    action
                )
            )
        } ?: binding.root.setOnClickListener(null)

        // With no data the method returns after the click listener is set, so every other view
        // keeps whatever it showed when last bound.
        val dataComp = item.data ?: return

        // A blank color falls back to white. Any other string goes to Color.parseColor, which
        // throws IllegalArgumentException when it cannot parse it.
        if (dataComp.color.isBlank()) {
            binding.typeCard.setCardBackgroundColor(Color.WHITE)
        } else {
            binding.typeCard.setCardBackgroundColor(Color.parseColor(dataComp.color))
        }

        binding.title.run {
            text = dataComp.title
            // The title gets six lines only when neither description has text. For example,
            // description "" with secondaryDescription null gives 6, while description "Data"
            // gives 3.
            maxLines = if (dataComp.description.isEmpty()
                && dataComp.secondaryDescription.isNullOrEmpty()
            ) {
                6
            } else {
                3
            }
        }

        binding.subtitle.text = dataComp.subtitle

        binding.description.run {
            text = dataComp.description
            setVisible(dataComp.description.isNotEmpty())
            // A non-null secondary description overrides both the primary text and its visibility,
            // and only this path changes the text color. For example, description "A" with
            // secondary "" ends up hidden.
            dataComp.secondaryDescription?.let { secondaryDescription ->
                text = secondaryDescription
                when (dataComp.secondaryDescriptionType) {
                    AddonTile.Data.SecondaryDescriptionType.ACTIVE -> R.color.zero_button_green
                    AddonTile.Data.SecondaryDescriptionType.INACTIVE -> R.color.uiErr
                    else -> R.color.circlesPrimary
                }.let {
                    setTextColor(ContextCompat.getColor(context, it))
                }
                setVisible(secondaryDescription.isNotEmpty())
            }
        }

        // With no tag, INVISIBLE keeps the label's space in the layout, unlike the info icon
        // below, which uses GONE.
        dataComp.tag?.let {
            binding.labelText.text = it
            binding.label.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.label.visibility = View.INVISIBLE
        }

        delegate.requestManager.load(dataComp.image).fitCenter().into(binding.ctaImage)

        // The info icon is shown when there is a tooltip and hidden otherwise.
        dataComp.tooltip?.let {
            binding.infoIcon.apply {
                // The listener receives this delegate, kind 0 and the tooltip, and the tooltip
                // image is loaded into the icon itself.
                setOnClickListener(ComponentClickListener(this@AddonTileDelegate, 0, it))
                delegate.requestManager.load(it.tooltipImage).fitCenter().into(this)
                visibility = View.VISIBLE
            }

        } ?: kotlin.run {
            binding.infoIcon.setOnClickListener(null)
            binding.infoIcon.visibility = View.GONE
        }
    }

    /**
     * The non-local return inside run exits createBinding with the finished binding, so the lines
     * after run execute only when a lookup failed.
     */
    override fun createBinding(view: View): ViewBinding {
        // The first child view that cannot be found ends the lookup with its id
        val missingId = run {
            val ctaImage = findChildViewById(R.id.addonCtaImage, view) as ImageView?
                ?: return@run R.id.addonCtaImage
            val description = findChildViewById(R.id.addonDescription, view) as TextView?
                ?: return@run R.id.addonDescription
            val infoIcon = findChildViewById(R.id.addonInfoIcon, view) as ImageView?
                ?: return@run R.id.addonInfoIcon
            val label = findChildViewById(R.id.addonLabel, view) as MaterialCardView?
                ?: return@run R.id.addonLabel
            val labelText = findChildViewById(R.id.addonLabelText, view) as TextView?
                ?: return@run R.id.addonLabelText
            val subtitle = findChildViewById(R.id.addonSubtitle, view) as TextView?
                ?: return@run R.id.addonSubtitle
            val title = findChildViewById(R.id.addonTitle, view) as TextView?
                ?: return@run R.id.addonTitle
            val typeCard = findChildViewById(R.id.addonType, view) as MaterialCardView?
                ?: return@run R.id.addonType
            // The barrier must be present but is not kept; its lookup only decides whether the
            // binding can be built.
            findChildViewById(R.id.barrierRight, view) as Barrier?
                ?: return@run R.id.barrierRight
            // The root card fills both the root parameter and the last binding parameter.
            val root = view as MaterialCardView
            return AddonTileBinding(
                root,
                ctaImage,
                description,
                infoIcon,
                label,
                labelText,
                subtitle,
                title,
                typeCard,
                root
            )
        }
        // The exception message carries the full resource name of the first missing view, in the
        // form package:id/addonTitle.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
