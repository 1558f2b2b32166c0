/*
 * Prepares the poll share bottom sheet: it makes the sheet hideable and starts it hidden, stores
 * the behavior on the manager, routes back keys through BackKeyListener, and inflates one
 * clickable icon per ShareSocialItem into the holder. The view must already have CoordinatorLayout
 * layout params carrying a BottomSheetBehavior, or BottomSheetBehavior.from throws
 * IllegalArgumentException.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.quilt.adapter.cadapters.ShareClickListener
import com.alsabex.selfcare.au.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ShareSheetSetupRunnable(val manager: PollGameResultShareSheetManager, val bottomSheet: View) : java.lang.Runnable {
    override fun run() {
        val behavior = BottomSheetBehavior.from(bottomSheet).apply {
            setHideable(true)
            setState(BottomSheetBehavior.STATE_HIDDEN)
        }
        // Until this assignment, readers of manager.behavior see null and do nothing.
        manager.behavior = behavior
        // Focus the sheet so it receives back key events
        bottomSheet.isFocusableInTouchMode = true
        bottomSheet.requestFocus()
        bottomSheet.setOnKeyListener(BackKeyListener(manager))
        val iconHolder: LinearLayout = bottomSheet.findViewById(R.id.refer_bottom_social_item_holder)
        val inflater: LayoutInflater = LayoutInflater.from(bottomSheet.context)
        PollGameResultShareSheetManager.ShareSocialItem.values().forEach {
            // Passing the holder with attachToRoot false supplies its layout params, while addView
            // below attaches the item exactly once.
            val itemView = inflater.inflate(R.layout.contact_botton_social_item, iconHolder, false)
            itemView.findViewById<ImageView>(R.id.contact_bottom_social_item_image).setImageResource(it.imgId)
            itemView.findViewById<TextView>(R.id.contact_bottom_social_item_txt).text = iconHolder.context.getString(it.nameResId)
            itemView.setOnClickListener(ShareClickListener(manager, 1, it))
            // Icons are appended, not replaced, so running this twice lists every target twice.
            iconHolder.addView(itemView)
        }
    }
}
