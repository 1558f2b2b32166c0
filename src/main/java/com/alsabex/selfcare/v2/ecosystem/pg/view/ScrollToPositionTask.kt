/*
 * Wraps a scrollToPosition call in a Runnable, with manager and position fixed at construction.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionTask(
    private val layoutManager: RecyclerView.LayoutManager,
    private val position: Int
) :
    Runnable {
    override fun run() {
        layoutManager.scrollToPosition(position)
    }
}
