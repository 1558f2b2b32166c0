/*
 * An adapter delegate for TelcoDetail items that inflates layout_quilt_component_telco_detail.
 * createBinding looks up each view by ID and returns a CardDetailBinding; bind later casts
 * holder.binding back to that class. bind sets or clears the click listener from item.action, then
 * fills the views from item.data, loading images through the requestManager of the
 * MaintenanceRepository it was constructed with.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.CardDetailBinding
import com.alsabex.quilt.repo.model.components.TelcoDetail
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository
import app.support.ViewFinder

/**
 * Binds a TelcoDetail into CardDetailBinding. The card click, the texts and images, and an alert
 * tint on cardSubtitle are all driven by item.action and item.data.
 */
class TelcoDetailDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {
    /**
     * The holder must be a BindingHolder and the item a TelcoDetail, or the casts throw. isForItem
     * accepts only TelcoDetail, so items routed here by that check pass the item cast.
     */
    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as TelcoDetail
        // A null action clears the listener, so a recycled card cannot fire the previous item's
        // action. The listener is created with this delegate as target and type 0.
        item.action?.let { action ->
            (holder.binding as CardDetailBinding).cardVoulcher.setOnClickListener(ActionClickListener(this, 0, action))
        } ?: (holder.binding as CardDetailBinding).cardVoulcher.setOnClickListener(null)
        // When item.data is null, this block is skipped entirely. All the views below then keep
        // whatever an earlier bind left in them.
        item.data?.apply {
            with(holder.binding as CardDetailBinding) {
                // tvVoucherCode and imgIconItem turn INVISIBLE, so they keep their space. tvLabel
                // and tvSubtitle turn GONE and collapse.
                tvVoucherCode.run {
                    title?.let {
                        tvVoucherCode.text = it
                        visibility = View.VISIBLE
                    } ?: kotlin.run {
                        visibility = View.INVISIBLE
                    }
                }
                tvLabel.run {
                    subtitle?.let {
                        tvLabel.text = it
                        visibility = View.VISIBLE
                    } ?: kotlin.run {
                        visibility = View.GONE
                    }
                }
                tvSubtitle.run {
                    description?.let {
                        tvSubtitle.text = it
                        visibility = View.VISIBLE
                    } ?: kotlin.run {
                        visibility = View.GONE
                    }
                }
                imgIconItem.run {
                    titleImage?.let {
                        // imgIconItem is loaded only when titleImage is non-null. imgIconSubtitle,
                        // on the next load, is requested with image whether or not it is null.
                        delegate.requestManager.load(it).into(imgIconItem)
                        visibility = View.VISIBLE
                    } ?: kotlin.run {
                        visibility = View.INVISIBLE
                    }
                }
                delegate.requestManager.load(image).into(imgIconSubtitle)

                cardSubtitle.run {
                    with(imgIconSubtitle.context) {
                        // The text colour is reset to circlesBlack on every bind, before the alert
                        // check. This way a recycled row that was HIGH goes back to black for
                        // MEDIUM or no alert.
                        tvVoucherCode.setTextColor(ContextCompat.getColor(this, R.color.circlesBlack))
                        // The alert card is shown only for HIGH, with a uiErr background, and for
                        // MEDIUM, with a uiWarn background. A null alertType hides it with GONE.
                        when (alertType) {
                            TelcoDetail.Data.AlertType.HIGH -> {
                                visibility = View.VISIBLE
                                setCardBackgroundColor(ContextCompat.getColor(this, R.color.uiErr))
                                // Only HIGH recolours tvVoucherCode from circlesBlack. Inside
                                // this branch the inner when always yields uiErr.
                                tvVoucherCode.setTextColor(
                                    ContextCompat.getColor(
                                        tvVoucherCode.context,
                                        when (alertType) {
                                            TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                                            TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                                            null -> R.color.circlesBlack
                                        }
                                    )
                                )
                            }

                            TelcoDetail.Data.AlertType.MEDIUM -> {
                                visibility = View.VISIBLE
                                setCardBackgroundColor(ContextCompat.getColor(this, R.color.uiWarn))
                            }

                            else -> visibility = View.GONE
                        }
                    }

                }
            }
        }
    }

    /**
     * Looks up views in a fixed order: alert, description, icon, imageTitle, subtitle, title.
     * Before each lookup, missingId is set to the ID being checked, so the exception names the
     * first view that is absent. Example: if alert exists but description does not, the message
     * carries R.id.description's resource name. The icon and title IDs come from zendesk.chat.R
     * rather than the app's R.
     */
    override fun createBinding(itemView: View): ViewBinding {
        var missingId = R.id.alert
        val alert = ViewFinder.findChildViewById(R.id.alert, itemView) as MaterialCardView?
        if (alert != null) {
            missingId = R.id.description
            val description = ViewFinder.findChildViewById(R.id.description, itemView) as TextView?
            if (description != null) {
                missingId = zendesk.chat.R.id.icon
                val icon = ViewFinder.findChildViewById(zendesk.chat.R.id.icon, itemView) as ImageView?
                if (icon != null) {
                    missingId = R.id.imageTitle
                    val imageTitle = ViewFinder.findChildViewById(R.id.imageTitle, itemView) as ImageView?
                    if (imageTitle != null) {
                        missingId = R.id.subtitle
                        val subtitle = ViewFinder.findChildViewById(R.id.subtitle, itemView) as TextView?
                        if (subtitle != null) {
                            // The root view itself must be a MaterialCardView, or this cast throws
                            // before title is looked up. The same card is passed twice to the
                            // binding, once as its root and once as its card field.
                            val card = itemView as MaterialCardView
                            missingId = zendesk.chat.R.id.title
                            val title = ViewFinder.findChildViewById(zendesk.chat.R.id.title, itemView) as TextView?
                            if (title != null) {
                                return CardDetailBinding(
                                    card,
                                    alert,
                                    description,
                                    icon,
                                    imageTitle,
                                    subtitle,
                                    card,
                                    title
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override val layoutId: Int
        get() = R.layout.layout_quilt_component_telco_detail

    /**
     * Matching is by type alone, so every TelcoDetail is sent to this delegate.
     */
    override fun isForItem(item: Any): Boolean = item is TelcoDetail
}
