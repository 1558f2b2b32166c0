/*
 * Binds a progress-tracker tile with badge and reward images, a title, optional reward text and
 * progress label, an animated progress bar, a completion check, and claim controls enabled by
 * status. bind reads the tracker's data once and loads images through delegate.requestManager. It
 * finally attaches a TileProgressClickListener holding the tracker and this adapter. createBinding
 * resolves every child by id into the LoyaltyBadgeBinding that bind casts holder.binding to. Each
 * optional part sets its visibility in both branches, because a holder bound before may still show
 * another tile's state.
 */
package com.alsabex.quilt.adapter.cadapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import interpolation.ProgressInterpolator
import app.binding.LoyaltyBadgeBinding
import app.support.ViewFinder
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.quilt.repo.model.components.TileProgressTracker
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository

class LoyaltyBadgeAdapter(
    val delegate: MaintenanceRepository
) : BindingDelegate() {

    override val layoutId: Int get() = R.layout.item_loyalty_badge

    override fun isForItem(item: Any): Boolean =
        item is TileProgressTracker

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        holder as DelegateViewHolder.BindingHolder
        item as TileProgressTracker

        // With null data the row is left unchanged and gets no new click listener.
        item.data?.apply {

            val showImage = (tileImage != null)

            with(holder.binding as LoyaltyBadgeBinding) {

                // Images are fitted centered into their view; a missing image hides the view
                // instead of clearing it.
                if (showImage) {
                    ivBadge.visibility = View.VISIBLE
                    delegate.requestManager.load(tileImage)
                        .fitCenter()
                        .into(ivBadge)
                } else {
                    ivBadge.visibility = View.GONE
                }

                if (rewardImage != null) {
                    ivReward.visibility = View.VISIBLE
                    delegate.requestManager.load(rewardImage)
                        .fitCenter()
                        .into(ivReward)
                } else {
                    ivReward.visibility = View.GONE
                }

                tvTitle.text = title

                // Without reward text the title is capped at 12 ems. With reward text, a maxWidth
                // of Int.MAX_VALUE replaces that cap, so a recycled row does not keep the narrower
                // limit.
                if (rewardText.isNullOrEmpty()) {
                    tvTitle.maxEms = 12
                    tvRewardVoucher.visibility = View.GONE
                } else {
                    tvTitle.maxWidth = Int.MAX_VALUE
                    tvRewardVoucher.visibility = View.VISIBLE
                    tvRewardVoucher.text = rewardText
                }

                if (progressionText.isNullOrEmpty()) {
                    tvProgress.visibility = View.GONE
                } else {
                    tvProgress.visibility = View.VISIBLE
                    tvProgress.text = progressionText
                }

                // With a single value the animator starts from the bar's current progress, so a
                // bar at 40 bound to 75 animates from 40 to 75 over 500 ms. Auto-cancel stops any
                // earlier progress animator on the same bar when this one starts.
                ObjectAnimator.ofInt(pbProgress, "progress", progressionValue)
                    .apply {
                        duration = 500
                        setAutoCancel(true)
                        interpolator = ProgressInterpolator()
                        start()
                    }

                // Only exactly 100 shows the check; 99 or any other value hides it.
                if (progressionValue == 100) {
                    ivCheck.visibility = View.VISIBLE
                } else {
                    ivCheck.visibility = View.GONE
                }

                // Unclaimed enables both the claim area and the voucher text; every other status
                // disables them.
                if (status == TileProgressTracker.Status.Unclaimed) {
                    llClaim.isEnabled = true
                    tvRewardVoucher.isEnabled = true
                } else {
                    llClaim.isEnabled = false
                    tvRewardVoucher.isEnabled = false
                }
            }

            // A new listener replaces the previous one on each bind, so clicks refer to the
            // tracker bound last.
            holder.itemView.setOnClickListener(TileProgressClickListener(item, this@LoyaltyBadgeAdapter))
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // id tracks each lookup so the exception names the first missing view; bar1 and sp1 must
        // exist but are not kept in the binding.
        var id = R.id.bar1
        if (ViewFinder.findService<Barrier>(R.id.bar1, view) != null) {
            id = R.id.ivBadge
            val ivBadge = ViewFinder.findService<HeartBeatImageView>(R.id.ivBadge, view)
            if (ivBadge != null) {
                id = R.id.ivCheck
                val ivCheck = ViewFinder.findService<ImageView>(R.id.ivCheck, view)
                if (ivCheck != null) {
                    id = R.id.ivReward
                    val ivReward = ViewFinder.findService<ImageView>(R.id.ivReward, view)
                    if (ivReward != null) {
                        id = R.id.llClaim
                        val llClaim = ViewFinder.findService<ConstraintLayout>(R.id.llClaim, view)
                        if (llClaim != null) {
                            id = R.id.pbProgress
                            val pbProgress = ViewFinder.findService<ProgressBar>(R.id.pbProgress, view)
                            if (pbProgress != null) {
                                id = R.id.sp1
                                if (ViewFinder.findService<Space>(R.id.sp1, view) != null) {
                                    id = R.id.tvProgress
                                    val tvProgress = ViewFinder.findService<TextView>(R.id.tvProgress, view)
                                    if (tvProgress != null) {
                                        id = R.id.tvRewardVoucher
                                        val tvRewardVoucher =
                                            ViewFinder.findService<TextView>(R.id.tvRewardVoucher, view)
                                        if (tvRewardVoucher != null) {
                                            id = R.id.tvTitle
                                            val tvTitle = ViewFinder.findService<TextView>(R.id.tvTitle, view)
                                            if (tvTitle != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // all children are found.
                                                return LoyaltyBadgeBinding(
                                                    view as ConstraintLayout,
                                                    ivBadge,
                                                    ivCheck,
                                                    ivReward,
                                                    llClaim,
                                                    pbProgress,
                                                    tvProgress,
                                                    tvRewardVoucher,
                                                    tvTitle
                                                )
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
