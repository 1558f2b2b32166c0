/*
 * RecyclerView adapter that shows each SocialItem's image and name and reports taps to
 * onItemClick. onCreateViewHolder inflates the row layout and binds its views by hand.
 * onBindViewHolder then fills a row from the item at that position.
 */
package com.alsabex.selfcare.v2.socials

import a6.SocialItemBinding
import app.support.ViewFinder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.utils.BindingViewHolder
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.ui.referrals.SocialItem

class ReferralSocialsAdapter(
    val onItemClick: (SocialItem) -> Unit,
    items: ArrayList<SocialItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The passed ArrayList is exposed as a read-only List, not a copy, so the caller's later
     * changes show through.
     */
    val items: List<SocialItem> = items

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a SocialViewHolder, so this cast holds.
        val viewHolder = (holder as SocialViewHolder)
        val item = items[position]
        viewHolder.binding.apply {
            GlideHelper.withView(ivSocial).load(item.imgId).into(ivSocial)
            root.context.getString(item.nameResId).let { tvTitle.text = it }
            // A new listener is set on each bind, so a recycled row reports the item it now shows.
            root.setOnClickListener{ onItemClick(item)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_social_contact, parent, false)
        // missingId is moved forward before each lookup, so the exception names the first view
        // that is absent.
        var missingId = R.id.ivSocial
        val ivSocial = ViewFinder.findChildView<ImageView>(R.id.ivSocial, view)
        if (ivSocial != null) {
            missingId = R.id.tvTitle
            val tvTitle = ViewFinder.findChildView<TextView>(R.id.tvTitle, view)
            if (tvTitle != null) {
                // The row layout's root must be a FrameLayout, or this cast throws.
                val binding = SocialItemBinding(view as FrameLayout, ivSocial, tvTitle)
                return SocialViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    class SocialViewHolder(binding: SocialItemBinding) :
        BindingViewHolder<SocialItemBinding, SocialItem>(binding) {
        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

}
