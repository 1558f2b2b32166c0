/*
 * Updates the breakdown toggle's label and trailing arrow once an expand or collapse animation
 * finishes. It reads the list's final visibility instead of keeping its own state.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.au.R

class BreakdownToggleAnimatorListener(@JvmField val recyclerView: RecyclerView,
                                      @JvmField val textView: TextView,
                                      @JvmField val fragment: BillsTimelineAdapter
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        // Only VISIBLE counts as expanded. Both GONE and INVISIBLE show the show-breakdown text
        // with the expand-more arrow, so the label follows whatever visibility the animation left.
        if (recyclerView.visibility == View.VISIBLE) {
            textView.text = fragment.context.resources.getString(R.string.bill_hide_breakdown)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_blue_24dp, 0)
        } else {
            textView.text = fragment.context.resources.getString(R.string.bill_show_breakdown)
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_blue_24dp, 0)
        }
    }
}
