/*
 * Binds profile cards. bind writes the name and subtitle text and shows the subtitle and nav arrow
 * only when their data exists. It loads the profile picture, camera icon and help icon through the
 * repository's request manager. It also attaches click listeners to the nav arrow and the profile
 * picture, each carrying this delegate, the value 1 and the card. createBinding looks up five
 * child views and throws if any is missing.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.TelcoProfileBinding
import app.cards.ProfileCard
import app.support.ViewFinder
import com.alsabex.selfcare.au.R
import maintenance.MaintenanceRepository
import com.bumptech.glide.request.RequestOptions

class TelcoProfileDelegate (
     val delegate: MaintenanceRepository
    ,
) : BindingDelegate() {
    override
    val layoutId: Int get() = R.layout.quilt_comp_tile_telco_profile

    override
    fun isForItem(item: Any): Boolean = item is ProfileCard

    override
    fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val holder: DelegateViewHolder.BindingHolder = (holder as DelegateViewHolder.BindingHolder)
        val component: ProfileCard = (item as ProfileCard)
        val binding: TelcoProfileBinding = holder.binding as TelcoProfileBinding
        val data: ProfileCard.Data? = component.data
        binding.name.setText(data?.name)
        binding.subtitle.setText(data?.subtitle)
        // Visibility is recomputed on each bind, so a reused row that showed a subtitle hides it
        // when the new card has none. Null data hides both the subtitle and the arrow.
        ViewFinder.setVisible(binding.subtitle, data?.subtitle != null)
        ViewFinder.setVisible(binding.navArrow, data?.helpIcon != null)
        // Listeners are replaced on every bind, so each click refers to the card bound last, not
        // an earlier card that the reused view once held.
        binding.navArrow.setOnClickListener(TileClickListener(
            this,
            1,
            component,
        ))
        // Shared request options, created on first use
        // The shared options apply only to the profile picture, not to the camera or help icons.
        delegate.requestManager.load(data?.imageUrl).apply(
            RequestOptions.centerInsideTransform()).into(
            binding.profilePic
        )
        delegate.requestManager.load(data?.camIcon).into(binding.camIcon)
        // With no helpIcon, the arrow has just been hidden above and this load receives a null
        // URL.
        delegate.requestManager.load(data?.helpIcon?.iconUrl).into(binding.navArrow)
        binding.profilePic.setOnClickListener(ComponentClickListener(
            this,
            1,
            component,
        ))
    }

    override
    fun createBinding(view: View): ViewBinding {
        // Checks run in this order: camera icon, nav arrow, profile picture, name, subtitle.
        // missingId names the first absent one in the exception, and the root must be a
        // ConstraintLayout.
        var missingId: Int = R.id.ivCamIcon
        val ivCamIcon = ViewFinder.findChildViewById(R.id.ivCamIcon, view) as ImageView?
        if (ivCamIcon != null) {
            missingId = R.id.ivNavArrow
            val ivNavArrow = ViewFinder.findChildViewById(R.id.ivNavArrow, view) as ImageView?
            if (ivNavArrow != null) {
                missingId = R.id.ivProfilePic
                val ivProfilePic = ViewFinder.findChildViewById(R.id.ivProfilePic, view) as ImageView?
                if (ivProfilePic != null) {
                    missingId = R.id.tvName
                    val tvName = ViewFinder.findChildViewById(R.id.tvName, view) as TextView?
                    if (tvName != null) {
                        missingId = R.id.tvSubtitle
                        val tvSubtitle = ViewFinder.findChildViewById(R.id.tvSubtitle, view) as TextView?
                        if (tvSubtitle != null) {
                            return TelcoProfileBinding(
                                view as ConstraintLayout,
                                ivCamIcon,
                                ivNavArrow,
                                ivProfilePic,
                                tvName,
                                tvSubtitle
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

}
