/*
 * Binds NotificationCard items into an elevated notification tile with a title, a description, an
 * optional date and message, an image, a badge and an action button. createBinding looks up every
 * child view by id and fails fast, naming the first one that is absent. bind fills those views
 * from the card's data and wires three click targets to the repository. The whole card and the
 * arrow run the card's action, and the button runs its own action through NavCardClickListener.
 * Images load through the repository's request manager, and the badge is cleared when there is no
 * badge URL, so recycled views drop stale images.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import binding.TileNavRightElevatedCardBinding
import app.cards.NotificationCard
import app.support.ViewFinder
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class TileNavRightElevatedCardDelegate(val repository: MaintenanceRepository) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.quilt_comp_tile_nav_right_elevated_card

    override fun isForItem(item: Any): Boolean = item is NotificationCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val bindingHolder = holder as DelegateViewHolder.BindingHolder
        val card = item as NotificationCard
        (bindingHolder.binding as TileNavRightElevatedCardBinding).run {
            // One lambda, shared by the root and the arrow, captures this card. Each bind
            // therefore replaces the listeners left on a recycled view.
            val detailClick: (View) -> Unit = { repository.handleAction(card.action) }
            root.setOnClickListener(ContactClickListener(0, detailClick))
            navArrow.setOnClickListener(ContactClickListener(0, detailClick))

            // The arrow shows only when the card has an action, while the root keeps its click
            // listener either way.
            ViewFinder.setVisible(navArrow, card.action != null)

            val notificationData = card.data
            val title = notificationData?.title
            // Title and description get no visibility toggle; a null value just leaves the text
            // empty.
            this.title.text = title

            val description = notificationData?.description
            this.description.text = description

            val date = notificationData?.date
            this.date.text = date
            // Visibility follows whether the raw value is null, so an empty date string still
            // shows the view.
            ViewFinder.setVisible(this.date, notificationData?.date != null)

            val message = notificationData?.message
            this.message.text = message
            ViewFinder.setVisible(this.message, notificationData?.message != null)

            val button = notificationData?.button
            val buttonText = button?.title
            this.button.text = buttonText
            // The button shows only when its action exists. For example, a button with a title but
            // a null action stays hidden.
            ViewFinder.setVisible(this.button, button?.action != null)
            // The listener is set even when the button is hidden, and a null button is passed
            // through as extra.
            this.button.setOnClickListener(NavCardClickListener(this@TileNavRightElevatedCardDelegate, 0, button))

            repository.requestManager.load(notificationData
                    ?.image).into(image)

            // An empty badge URL counts as absent: "" becomes null, and the badge drawable is
            // cleared instead of loading an image.
            val badgeUrl = notificationData
                    ?.badgeUrl?.takeIf(String::isNotEmpty)

            badgeUrl?.let { repository.requestManager.load(it).into(badge) }
                    ?: badge.setImageDrawable(null)
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // Id of the view that is looked up last, reported if it is missing
        var missingId = R.id.bar1
        // Each lookup is nested in the previous one's null check, and missingId advances just
        // before each lookup. Falling out of the nesting therefore reports the first id not found.
        // For example, if tvDate is absent, the chain stops with missingId equal to R.id.tvDate.
        if ((ViewFinder.findChildViewById(R.id.bar1, view) as Barrier?) != null) {
            missingId = R.id.btnAction
            val button = ViewFinder.findChildViewById(R.id.btnAction, view) as Button?
            if (button != null) {
                missingId = R.id.ivBadge
                val badge = ViewFinder.findChildViewById(R.id.ivBadge, view) as ImageView?
                if (badge != null) {
                    missingId = R.id.ivImage
                    val image = ViewFinder.findChildViewById(R.id.ivImage, view) as ImageView?
                    if (image != null) {
                        missingId = R.id.ivNavArrow
                        val navArrow = ViewFinder.findChildViewById(R.id.ivNavArrow, view) as ImageView?
                        if (navArrow != null) {
                            missingId = R.id.sp1
                            // The barrier and both spaces are only checked for presence and are
                            // not kept in the binding.
                            if ((ViewFinder.findChildViewById(R.id.sp1, view) as Space?) != null) {
                                missingId = R.id.sp2
                                if ((ViewFinder.findChildViewById(R.id.sp2, view) as Space?) != null) {
                                    missingId = R.id.tvDate
                                    val date = ViewFinder.findChildViewById(R.id.tvDate, view) as TextView?
                                    if (date != null) {
                                        missingId = R.id.tvDesc
                                        val description = ViewFinder.findChildViewById(R.id.tvDesc, view) as TextView?
                                        if (description != null) {
                                            missingId = R.id.tvMessage
                                            val message = ViewFinder.findChildViewById(R.id.tvMessage, view) as TextView?
                                            if (message != null) {
                                                missingId = R.id.tvTitle
                                                val title = ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView?
                                                if (title != null) {
                                                    // The root is cast without a check, so a layout
                                                    // whose root is not a MaterialCardView throws
                                                    // ClassCastException here.
                                                    return TileNavRightElevatedCardBinding(view as MaterialCardView, button, badge, image,
                                                            navArrow, date, description, message, title)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the resource name of
        // that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
