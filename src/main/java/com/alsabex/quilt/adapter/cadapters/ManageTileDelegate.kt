/*
 * Renders manage tiles in a delegate-based list. isForItem claims ManageTile items, createBinding
 * checks the inflated layout for its required children and wraps them in a CardGridBinding, and
 * bind fills that binding. A tile with an action gets a ClickHandler of kind 0, which casts its
 * owner back to this delegate and hands the action to the repository's handleAction. Images are
 * loaded through the repository's request manager.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.CardGridBinding
import app.support.ViewFinder
import com.alsabex.api.model.common.Action
import com.alsabex.quilt.repo.model.components.ManageTile
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class ManageTileDelegate (
     val delegate: MaintenanceRepository
    ,
) : BindingDelegate() {
    override
    val layoutId: Int get() = R.layout.layout_quilt_component_manage_tile

    override
    fun isForItem(item: Any): Boolean = item is ManageTile

    override
    fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val holder: DelegateViewHolder.BindingHolder = (holder as DelegateViewHolder.BindingHolder)
        val component: ManageTile = (item as ManageTile)
        val binding: CardGridBinding = holder.binding as CardGridBinding
        val action: Action? = component.action
        // Clearing first matters because holders are reused: without it, a tile with no action
        // would keep the previous tile's click handler.
        binding.cardItem.setOnClickListener(null)
        action?.let{
            binding.cardItem.setOnClickListener(ClickHandler (
                this,
                kind = 0,
                it
            ))
        }
        delegate.requestManager.load(component.data?.image).into(binding.imgCategory)
        // The fields cross over: title goes into tvType and description into tvTitle.
        binding.tvType.setText(component.data?.title)
        binding.tvTitle.setText(component.data?.description)
        // tvValue is shown only when both data and the secondary description are non-null;
        // otherwise it is cleared and hidden.
        binding.tvValue.setText(null)
        binding.tvValue.setVisibility(View.GONE)
        component.data?.let {
            val secondaryDescription: String? = it.secondaryDescription
            secondaryDescription?.let {
                binding.tvValue.setText(it)
                binding.tvValue.setVisibility(View.VISIBLE)
                // ACTIVE maps to uiSuccess; any other type, including null, maps to
                // circlesPrimary. The color is set only while tvValue is shown, so a hidden
                // tvValue can keep an older color.
                val color = when(component?.data?.secondaryDescriptionType) {
                    ManageTile.Data.DescriptionType.ACTIVE -> R.color.uiSuccess
                    else -> R.color.circlesPrimary
                }
                binding.tvValue.setTextColor(ContextCompat.getColor(binding.tvValue.getContext(), color))

            }
        }
    }

    override
    fun createBinding(view: View): ViewBinding {
        // Lookups run in a fixed order, and missingId is advanced before each one, so the
        // exception names the first absent child. For example, with label present but labelTitle
        // absent, the message names labelTitle.
        var missingId: Int = R.id.label
        if ((ViewFinder.findChildViewById(R.id.label, view) as MaterialCardView?) != null) {
            missingId = R.id.labelTitle
            if ((ViewFinder.findChildViewById(R.id.labelTitle, view) as TextView?) != null) {
                val cardView = view as MaterialCardView
                missingId = R.id.manageTileDescription
                val manageTileDescription = ViewFinder.findChildViewById(R.id.manageTileDescription, view) as TextView?
                if (manageTileDescription != null) {
                    missingId = R.id.manage_tile_details_container
                    if ((ViewFinder.findChildViewById(R.id.manage_tile_details_container, view) as LinearLayout?) != null) {
                        missingId = R.id.manageTileIcon
                        val manageTileIcon = ViewFinder.findChildViewById(R.id.manageTileIcon, view) as ImageView?
                        if (manageTileIcon != null) {
                            missingId = R.id.manageTileStatus
                            val manageTileStatus = ViewFinder.findChildViewById(R.id.manageTileStatus, view) as TextView?
                            if (manageTileStatus != null) {
                                missingId = R.id.manageTileTitle
                                val manageTileTitle = ViewFinder.findChildViewById(R.id.manageTileTitle, view) as TextView?
                                if (manageTileTitle != null) {
                                    // label, labelTitle and the details container are only checked
                                    // for presence. The binding receives the root card twice, then
                                    // the description, icon, status and title views, and the root
                                    // must itself be a MaterialCardView.
                                    return CardGridBinding(cardView, cardView, manageTileDescription, manageTileIcon, manageTileStatus, manageTileTitle)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))

    }
}
