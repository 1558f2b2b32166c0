/*
 * Handles debounced taps on a poll choice item. When the poll state is ACTIVE it first fires the
 * adapter's tap callback, then builds a Vote from the holder's current position and passes it to
 * the adapter's selection callback; any other state only logs.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.adapters

import android.view.View
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import logging.AppLogger
import ui.binding.DebouncedClickListener

/**
 * This is a default choice click listener that invokes the [PollChoiceAdapter.onChoiceSelected]
 * if the poll is active.
 */
class ChoiceClickListener(
    private val poll: Poll,
    private val pollAdapter: PollChoiceAdapter,
    private val parentPosition: Int,
    private val holder: PollChoiceAdapter.ChoiceViewHolder
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View) {

        if (poll.state == State.ACTIVE) {

            pollAdapter.onTap?.invoke()

            val position = holder.adapterPosition
            // A negative adapterPosition (NO_POSITION) means the holder is not bound to an item
            // right now, so no vote is sent, though onTap has already fired.
            if (position >= 0) {
                pollAdapter.onChoiceSelected?.invoke(
                    PollChoiceAdapter.Vote(
                        poll, parentPosition, poll.choices!![position], position)
                )
            }
        } else {
            AppLogger.log("Poll inactive or callback is null")
        }
    }
}
