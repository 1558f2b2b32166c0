/*
 * Renders a usage card made of a gauge, a plan-details button with optional left and right icons,
 * and a circle-cropped background image. createBinding resolves eight child views once per
 * inflated layout. bind copies the GaugeComponent's gauge fields into BaseCardGaugeView and shows
 * or hides each icon container depending on whether its image is present. It loads every image
 * through the repository's requestManager. Tooltip taps go to UserBaseCardUsageTooltipAction and
 * plan-details taps to ActionClickListener4 with kind 1; both hold this adapter and the relevant
 * data.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.UserBaseCardUsageBinding
import app.cards.GaugeComponent
import app.support.ViewFinder
import com.alsabex.commonui.views.BaseCardGaugeView
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class UserBaseCardUsageComponentAdapter(val delegate: MaintenanceRepository) :
    BindingDelegate() {

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_user_base_card_usage
    }

    override fun isForItem(item: Any): Boolean {
        return item is GaugeComponent
    }

    /**
     * Three independent sections each run only when their data is present. A missing gauge,
     * details button or background image leaves whatever the recycled views last showed.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val dataHolder = (holder as DelegateViewHolder.BindingHolder).binding as UserBaseCardUsageBinding
        val data = item as GaugeComponent

        data.data?.gauge?.let {
            // The arguments are positional, so fill percentage, title, description, subtitle,
            // image and tooltip image must stay in this order to match setData. The tooltip image
            // is null when the gauge has no tooltip.
            dataHolder.gaugeView.setData(
                delegate.requestManager,
                it.fillPercentage,
                it.title,
                it.description,
                it.subtitle,
                it.image,
                it.tooltip?.image,
                UserBaseCardUsageTooltipAction(this, it)
            )
        }

        data.data?.detailsButton?.let { button ->
            dataHolder.run {
                planDetailsButton.text = button.title

                // Each icon container is shown only when its image is non-null and is hidden
                // otherwise. Because the else branch resets the visibility, a recycled row never
                // shows an icon slot the current button lacks.
                button.image?.let {
                    delegate.requestManager
                        .load(button.image)
                        .centerInside()
                        .into(planDetailsIcon)
                    planDetailsIconContainer.visibility = View.VISIBLE
                } ?: run {
                    planDetailsIconContainer.visibility = View.GONE
                }

                // The right icon follows the same rule as the left, on its own container, so
                // either icon can appear without the other.
                button.imageRight?.let {
                    delegate.requestManager
                        .load(button.imageRight)
                        .centerInside()
                        .into(planDetailsRightIcon)
                    planDetailsIconContainerRight.visibility = View.VISIBLE
                } ?: run {
                    planDetailsIconContainerRight.visibility = View.GONE
                }

                // The listener captures the current button, so a recycled row acts on the details
                // button of the item it now shows.
                planDetails.setOnClickListener(ActionClickListener4(this@UserBaseCardUsageComponentAdapter, 1, button))
            }
        }

        data.data?.backgroundImage?.let {
            // circleCrop crops the background to a circle before it is drawn into backgroundImage.
            delegate.requestManager.load(it).circleCrop()
                .into(dataHolder.backgroundImage)
        }
    }

    /**
     * Resolves eight views in a fixed order and stops at the first one missing, whose resource
     * name goes into the NullPointerException. For example, if gaugeView is missing, missingId
     * already holds R.id.gaugeView when the search ends.
     */
    override fun createBinding(itemView: View): ViewBinding {
        // id of the view that was looked up last, reported when it is missing
        var missingId = R.id.backgroundImage
        val backgroundImage = ViewFinder.find(R.id.backgroundImage, itemView) as ImageView?
        if (backgroundImage != null) {
            missingId = R.id.gaugeView
            val gaugeView = ViewFinder.find(R.id.gaugeView, itemView) as BaseCardGaugeView?
            if (gaugeView != null) {
                missingId = R.id.planDetails
                val planDetails = ViewFinder.find(R.id.planDetails, itemView) as MaterialCardView?
                if (planDetails != null) {
                    missingId = R.id.planDetailsButton
                    val planDetailsButton = ViewFinder.find(R.id.planDetailsButton, itemView) as TextView?
                    if (planDetailsButton != null) {
                        missingId = R.id.planDetailsIcon
                        val planDetailsIcon = ViewFinder.find(R.id.planDetailsIcon, itemView) as ImageView?
                        if (planDetailsIcon != null) {
                            missingId = R.id.planDetailsIconContainer
                            val planDetailsIconContainer =
                                ViewFinder.find(R.id.planDetailsIconContainer, itemView) as MaterialCardView?
                            if (planDetailsIconContainer != null) {
                                missingId = R.id.planDetailsIconContainerRight
                                val planDetailsIconContainerRight =
                                    ViewFinder.find(R.id.planDetailsIconContainerRight, itemView) as MaterialCardView?
                                if (planDetailsIconContainerRight != null) {
                                    missingId = R.id.planDetailsRightIcon
                                    val planDetailsRightIcon =
                                        ViewFinder.find(R.id.planDetailsRightIcon, itemView) as ImageView?
                                    if (planDetailsRightIcon != null) {
                                        // The root must be a ConstraintLayout. The arguments must
                                        // follow the binding's constructor order: several share
                                        // the MaterialCardView or ImageView type, so a swap would
                                        // still compile.
                                        return UserBaseCardUsageBinding(
                                            itemView as ConstraintLayout, backgroundImage,
                                            gaugeView, planDetails, planDetailsButton,
                                            planDetailsIcon, planDetailsIconContainer,
                                            planDetailsIconContainerRight,
                                            planDetailsRightIcon
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
