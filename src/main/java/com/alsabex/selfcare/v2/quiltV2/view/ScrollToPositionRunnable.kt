/*
 * Runnable that smooth-scrolls the fragment's list so the item at position snaps to the top, after
 * registering the fragment's scroll listener.
 */
package com.alsabex.selfcare.v2.quiltV2.view

class ScrollToPositionRunnable(
    private val fragment: QuiltV2Fragment,
    private val position: Int
) : Runnable {

    override fun run() {
        val layoutManager = TopSnapSmoothScroller(fragment.requireContext())
        layoutManager.targetPosition = position

        val listener = fragment.scrollListener
        // Removing before adding keeps the listener registered once, however often this runs.
        fragment.recyclerView.removeOnScrollListener(listener)
        fragment.recyclerView.addOnScrollListener(listener)
        fragment.recyclerView.layoutManager?.startSmoothScroll(layoutManager)
    }
}
