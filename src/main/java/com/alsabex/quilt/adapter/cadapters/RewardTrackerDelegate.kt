/*
 * Binds a TileRewardTracker to a tile with a badge, title, subtitle and progress bar.
 * createBinding resolves the views into a RewardTrackerBinding. bind fills them, animates the
 * progress, and sets a click listener; RewardTrackerOrHelpClickListener routes that click back to
 * this delegate's repository. Nothing is bound when the item has no data.
 */
package com.alsabex.quilt.adapter.cadapters

import adapter.BindingDelegate
import adapter.DelegateViewHolder
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RewardTrackerBinding
import app.support.ViewFinder.findChildViewById
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.quilt.repo.model.components.TileRewardTracker
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import interpolation.ProgressInterpolator
import maintenance.MaintenanceRepository
import androidx.viewbinding.ViewBinding

class RewardTrackerDelegate(val delegate: MaintenanceRepository) : BindingDelegate() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.quilt_comp_tile_reward_tracker

    override fun isForItem(item: Any): Boolean {
        return item is TileRewardTracker
    }

    override fun bind(holder: DelegateViewHolder, item: Any, position: Int) {

        holder as DelegateViewHolder.BindingHolder
        item as TileRewardTracker

        val binding = holder.binding as RewardTrackerBinding
        val dataComp = item.data

        // Optional fields are applied only when present. A null rewardImage leaves the badge as it
        // was, and a null progressionText leaves the subtitle as it was.
        if(dataComp != null){
            binding.title.text = dataComp.title

            val rewardImage = dataComp.rewardImage
            if(rewardImage != null)
                delegate.requestManager
                    .load(rewardImage)
                    .fitCenter()
                    .into(binding.ivBadge)

            if(dataComp.progressionText != null)
                binding.subtitle.text = dataComp.progressionText

            // The bar animates from its current progress to progressionValue over 500 ms using
            // ProgressInterpolator. setAutoCancel(true) cancels an earlier animator on the same
            // bar and property when this one starts, so binding 40 and then 80 in quick succession
            // ends at 80.
            ObjectAnimator.ofInt(binding.progressBar, "progress", dataComp.progressionValue).apply {
                setAutoCancel(true)
                duration = 500
                interpolator = ProgressInterpolator()
            }.start()

            // Only the Unclaimed status starts the badge's heartbeat.
            if(dataComp.status == TileRewardTracker.Status.Unclaimed)
                binding.ivBadge.startHeartBeat()

            // Argument order matches kind 0 in RewardTrackerOrHelpClickListener: the item as target and this
            // delegate as argument.
            binding.root.setOnClickListener(
                RewardTrackerOrHelpClickListener(
                    item,
                    0,
                    this@RewardTrackerDelegate
                )
            )

        }
    }

    override fun createBinding(view: View): ViewBinding {
        // The first child view that cannot be found ends the lookup with its id
        val missingId = run {
            val ivBadge = findChildViewById(R.id.ivBadge, view) as HeartBeatImageView?
                ?: return@run R.id.ivBadge
            // The material card must be present but is not kept in the binding.
            findChildViewById(R.id.materialCardView, view) as MaterialCardView?
                ?: return@run R.id.materialCardView
            val progressBar = findChildViewById(R.id.pbProgress, view) as ProgressBar?
                ?: return@run R.id.pbProgress
            val subtitle = findChildViewById(R.id.tvSubtitle, view) as TextView?
                ?: return@run R.id.tvSubtitle
            val title = findChildViewById(R.id.tvTitle, view) as TextView?
                ?: return@run R.id.tvTitle
            // The root must be a ConstraintLayout for this cast to succeed.
            return RewardTrackerBinding(view as ConstraintLayout, ivBadge, progressBar, subtitle, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
