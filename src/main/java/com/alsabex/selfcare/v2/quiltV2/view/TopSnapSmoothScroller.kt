/*
 * Smooth scroller that lines up the top of its target item with the top edge of the list.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
