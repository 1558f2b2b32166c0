/*
 * Keeps the dialog's background and buttons in step with swipes: when scrolling stops, it looks up
 * the first fully visible card and passes it to showCard, or passes null if there is none.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class TutorialScrollListener(private val fragment: TutorialDialogFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val position = manager.findFirstCompletelyVisibleItemPosition()
            val card = fragment.adapter.getCard(position)
            fragment.showCard(card)
        }
    }
}
