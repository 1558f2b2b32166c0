/*
 * Binds TileUsageInfoCard items into a usage card with a title, a description, an optional icon
 * and an end side of value, title and description. The end side is styled by the details' state.
 * Active cards get a larger, bold, primary-coloured value with the divider shown. Inactive cards
 * get a smaller, normal, black value with the divider hidden but still taking space. createBinding
 * assembles the binding by hand and stops at the first missing child view.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.binding.UsageInfoCardBinding
import app.support.ViewFinder
import com.alsabex.quilt.repo.model.components.TileUsageInfoCard
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class UsageInfoCardAdapter(val delegate: MaintenanceRepository) : BindingDelegate() {
    override val layoutId get() = R.layout.quilt_tile_usage_info_card

    override fun isForItem(item: Any) = item is TileUsageInfoCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as TileUsageInfoCard
        val binding = holder.binding as UsageInfoCardBinding
        // A null title or description clears the text.
        binding.title.text = item.data?.title
        binding.description.text = item.data?.description

        //icon
        binding.icon.apply {
            // The icon is shown and loaded only when imageUrl is non-null; otherwise isVisible =
            // false sets it to GONE.
            item.data?.imageUrl?.let { iconUrl ->
                isVisible = true

                delegate.requestManager.load(iconUrl).into(this)
            } ?: run {
                isVisible = false
            }
        }

        //end side
        item.data?.apply {
            // When data or details is null, none of the end-side views are touched. Unqualified
            // names in these nested apply blocks resolve against the innermost receiver that
            // declares them: the view first, then details, then data. Renaming a field on details
            // can therefore quietly switch a read to data's field of the same name.
            details?.apply {
                //main value
                binding.value.apply {
                    this.text = value

                    // ACTIVE gives 24sp, divider VISIBLE and BOLD; INACTIVE gives 18sp, INVISIBLE
                    // and NORMAL. Because these whens are expressions over the enum, adding a
                    // CardState breaks compilation until all three are extended.
                    val (size, divider, newState) = when (state) {
                        TileUsageInfoCard.CardState.ACTIVE -> Triple(24f, View.VISIBLE, Typeface.BOLD)
                        TileUsageInfoCard.CardState.INACTIVE -> Triple(18f, View.INVISIBLE, Typeface.NORMAL)
                    }

                    textSize = size
                    setTypeface(Typeface.create(typeface, newState), newState)
                    binding.divider.visibility = divider

                    val textColorId = when (state) {
                        TileUsageInfoCard.CardState.ACTIVE -> R.color.circlesPrimary
                        TileUsageInfoCard.CardState.INACTIVE -> R.color.circlesBlack
                    }

                    setTextColor(
                            ContextCompat.getColor(holder.context, textColorId))
                }

                // The end title follows the same colour rule as the value, so the two match for
                // each state.
                binding.endTitle.apply {
                    val textColorId = when (state) {
                        TileUsageInfoCard.CardState.ACTIVE -> R.color.circlesPrimary
                        TileUsageInfoCard.CardState.INACTIVE -> R.color.circlesBlack
                    }

                    setTextColor(
                            ContextCompat.getColor(holder.context, textColorId))

                    text = title
                }


                binding.endDescription.apply {
                    text = description
                }
            }
        }
    }

    // Looks up each child view in turn and reports the first one that is missing
    override fun createBinding(view: View): ViewBinding {
        // Views are checked in the order barrier, description, divider, endDescription, endTitle,
        // icon, title, value. For example, with the divider missing, missingId has already moved
        // to R.id.divider, and the exception reports that resource name.
        var missingId = com.stripe.android.R.id.barrier
        // The barrier is looked up as a Guideline and must exist, but it is not passed to the
        // binding.
        val barrier: Guideline? = ViewFinder.findChildView(com.stripe.android.R.id.barrier, view)
        if (barrier != null) {
            missingId = R.id.description
            val description: TextView? = ViewFinder.findChildView(R.id.description, view)
            if (description != null) {
                missingId = R.id.divider
                val divider: View? = ViewFinder.findChildView(R.id.divider, view)
                if (divider != null) {
                    missingId = R.id.endDescription
                    val endDescription: TextView? = ViewFinder.findChildView(R.id.endDescription, view)
                    if (endDescription != null) {
                        missingId = R.id.endTitle
                        val endTitle: TextView? = ViewFinder.findChildView(R.id.endTitle, view)
                        if (endTitle != null) {
                            missingId = zendesk.chat.R.id.icon
                            val icon: ImageView? = ViewFinder.findChildView(zendesk.chat.R.id.icon, view)
                            if (icon != null) {
                                missingId = zendesk.chat.R.id.title
                                val title: TextView? = ViewFinder.findChildView(zendesk.chat.R.id.title, view)
                                if (title != null) {
                                    missingId = R.id.value
                                    val value: TextView? = ViewFinder.findChildView(R.id.value, view)
                                    if (value != null) {
                                        return UsageInfoCardBinding(view as ConstraintLayout, description, divider,
                                                endDescription, endTitle, icon, title, value)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
