/*
 * Replaces the default appearance animation of RecyclerView items with the animateItemAppearance
 * view extension, giving it the item's adapter position and a 36 dp offset converted to pixels.
 */
package com.alsabex.selfcare.util

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo

class AppearItemAnimator(context: Context) : DefaultItemAnimator() {

    val offsetPx = SpacingDecoration.DpUtils.dpToPx(context, 36f)

    override fun animateAppearance(viewHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo?, postLayoutInfo: ItemHolderInfo): Boolean {
        val view = viewHolder.itemView
        view.animateItemAppearance(viewHolder.adapterPosition, offsetPx)
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true
    }
}
