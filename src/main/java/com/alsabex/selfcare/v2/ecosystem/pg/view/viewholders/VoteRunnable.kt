/*
 * Casts a vote for the first or second choice of a poll on behalf of a HypeViewHolder, then shows
 * the holder's voted group.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.view.View
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter

class VoteRunnable(
    val isSecondChoice: Boolean,
    val holder: HypeViewHolder,
    val poll: Poll
) : Runnable {
    override fun run() {
        holder.onVote(
            PollChoiceAdapter.Vote(
                poll,
                holder.adapterPosition,
                poll.choices!![if (isSecondChoice) 1 else 0],
                if (isSecondChoice) 1 else 0
            )
        )
        holder.votedGroup!!.visibility = View.VISIBLE
    }
}
