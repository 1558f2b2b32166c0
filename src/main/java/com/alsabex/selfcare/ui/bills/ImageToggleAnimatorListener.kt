/*
 * Swaps a toggle icon between show-less and show-more after an expand or collapse animation ends,
 * choosing by whether the list is now VISIBLE; any other visibility shows show-more.
 */
package com.alsabex.selfcare.ui.bills

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ui.map.SimpleAnimatorListener
import com.alsabex.selfcare.au.R

class ImageToggleAnimatorListener(@JvmField val recyclerView: RecyclerView,
                                  @JvmField val imageView: ImageView
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        if (recyclerView.visibility == View.VISIBLE) {
            imageView.setImageResource(R.drawable.ic_show_less)
        } else {
            imageView.setImageResource(R.drawable.ic_show_more)
        }
    }
}
