/*
 * Binds InfoCard items into a tile with title, subtitle, label and a trailing image. Each text is
 * shown only when present, and a tap anywhere on the tile goes through CardClickListener type 0 to
 * the repository's handleAction with the card's action. The trailing image is loaded from the
 * card's icon, with a right-arrow drawable on error. createBinding checks six child views in a
 * fixed order and builds the binding from the inflated ConstraintLayout.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.TileNavRightBinding
import app.cards.InfoCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class TileNavRightAdapter(
        val delegate: MaintenanceRepository
) : BindingDelegate() {
    override val layoutId: Int get() = R.layout.quilt_comp_tile_nav_right

    override fun isForItem(item: Any): Boolean = item is InfoCard

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as InfoCard
        val binding = holder.binding as TileNavRightBinding
        // Visibility tests only for null, so an empty string still shows the view, just with no
        // text.
        binding.tvTitle.apply {
            text = item.data?.title
            ViewFinder.setVisible(this, item.data?.title != null)
        }
        binding.tvSubtitle.apply {
            text = item.data?.description
            ViewFinder.setVisible(this, item.data?.description != null)
        }
        binding.tvLabel.apply {
            text = item.data?.label
            ViewFinder.setVisible(this, item.data?.label != null)
        }

        // A new listener is made on each bind, so rebinding replaces the previous card's listener.
        binding.root.setOnClickListener(
                CardClickListener(this, 0, item))

        //arrow
        delegate.requestManager
                .load(item.data?.icon)
                .error(R.drawable.ic_arrow_right_24dp)
                .into(binding.ivNavArrow)
    }

    override fun createBinding(view: View): ViewBinding {
        // missingId is advanced before each lookup, so the thrown exception names the first absent
        // view; for example, with tvLabel missing it holds R.id.tvLabel. barrier1 and sp1 must
        // exist even though they are not passed to the binding.
        var missingId = R.id.barrier1
        val barrier: Barrier? = ViewFinder.findChildView(R.id.barrier1, view)
        if (barrier != null) {
            missingId = R.id.ivNavArrow
            val ivNavArrow: ImageView? = ViewFinder.findChildView(R.id.ivNavArrow, view)
            if (ivNavArrow != null) {
                missingId = R.id.sp1
                val space: Space? = ViewFinder.findChildView(R.id.sp1, view)
                if (space != null) {
                    missingId = R.id.tvLabel
                    val tvLabel: TextView? = ViewFinder.findChildView(R.id.tvLabel, view)
                    if (tvLabel != null) {
                        missingId = R.id.tvSubtitle
                        val tvSubtitle: TextView? = ViewFinder.findChildView(R.id.tvSubtitle, view)
                        if (tvSubtitle != null) {
                            missingId = R.id.tvTitle
                            val tvTitle: TextView? = ViewFinder.findChildView(R.id.tvTitle, view)
                            if (tvTitle != null) {
                                return TileNavRightBinding(view as ConstraintLayout, ivNavArrow, tvLabel,
                                        tvSubtitle, tvTitle)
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
