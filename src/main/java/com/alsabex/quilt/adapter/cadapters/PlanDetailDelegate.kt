/*
 * Binds a TelcoDetailCard to a plan-detail layout of eight stored views. createBinding checks the
 * required views in a fixed order and builds a PlanDetailBinding only when all are found.
 * Otherwise it throws with the name of the first one missing. bind fills the three plain text
 * fields and shows or hides the optional subtitle, label and subdetail views depending on whether
 * their data is null.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.card.MaterialCardView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.PlanDetailBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.support.ViewFinder
import com.alsabex.quilt.repo.model.components.TelcoDetail
import com.alsabex.quilt.repo.model.components.TelcoDetailCard
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class PlanDetailDelegate(private val delegate: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int = R.layout.quilt_comp_plan_detail

    override fun createBinding(view: View): ViewBinding {
        // missingId is set to each ID just before its lookup. When a lookup returns null, control
        // falls out of the nested ifs to the throw below, and the message names that view. For
        // example, if label is absent, the message names R.id.label. The barrier view is only
        // checked for presence and is not stored in the binding.
        var missingId = com.stripe.android.R.id.barrier
        if ((ViewFinder.findView(com.stripe.android.R.id.barrier, view) as Guideline?) != null) {
            missingId = R.id.description
            val description = ViewFinder.findView(R.id.description, view) as TextView?
            if (description != null) {
                missingId = R.id.detail
                val detail = ViewFinder.findView(R.id.detail, view) as TextView?
                if (detail != null) {
                    missingId = R.id.label
                    val label = ViewFinder.findView(R.id.label, view) as TextView?
                    if (label != null) {
                        missingId = R.id.labelContainer
                        val labelContainer = ViewFinder.findView(R.id.labelContainer, view) as MaterialCardView?
                        if (labelContainer != null) {
                            missingId = R.id.subdetail
                            val subdetail = ViewFinder.findView(R.id.subdetail, view) as TextView?
                            if (subdetail != null) {
                                missingId = R.id.subtitle
                                val subtitle = ViewFinder.findView(R.id.subtitle, view) as TextView?
                                if (subtitle != null) {
                                    missingId = zendesk.chat.R.id.title
                                    val title = ViewFinder.findView(zendesk.chat.R.id.title, view) as TextView?
                                    if (title != null) {
                                        return PlanDetailBinding(view as ConstraintLayout, description, detail, label,
                                                labelContainer, subdetail, subtitle, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message. It throws
        // Resources.NotFoundException if the ID is not a known resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isForItem(item: Any): Boolean {
        return item is TelcoDetailCard
    }

    override fun bind(viewHolder: DelegateViewHolder, item: Any, position: Int) {
        viewHolder as DelegateViewHolder.BindingHolder
        item as TelcoDetailCard
        // Returning early keeps whatever text and visibility the recycled holder had from an
        // earlier card.
        val data = item.data ?: return
        val binding = viewHolder.binding as PlanDetailBinding
        binding.run {
            title.text = data.title
            detail.text = data.detail
            description.text = data.description
            subtitle.run {
                // The let block sets the text and yields VISIBLE. A null subtitle skips the block
                // and the elvis yields GONE, which leaves the old text in place but hidden.
                visibility = data.subtitle?.let { text = it; View.VISIBLE } ?: View.GONE
            }
            labelContainer.run {
                // The label text sits inside labelContainer, so the whole card is hidden when
                // labelTitle is null, not just the text.
                visibility = data.labelTitle?.let { label.text = it; View.VISIBLE } ?: View.GONE
            }
            subdetail.run {
                visibility = data.subDetail?.let {
                    text = it

                    // HIGH and a missing alertType both give uiErr, and MEDIUM gives uiWarn. Every
                    // case sets a colour, so a recycled view shown with a subdetail never keeps an
                    // earlier card's colour.
                    val colorId = when (data.alertType) {
                        TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                        TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                        null -> R.color.uiErr
                    }
                    setTextColor(ContextCompat.getColor(viewHolder.context, colorId))

                    View.VISIBLE
                } ?: View.GONE
            }
        }
    }

}
