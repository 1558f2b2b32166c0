package com.alsabex.selfcare.v2.ecosystem.pg.view

import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter

/**
 * Tracks the vote, then hands it to the view model.
 */
internal class PGViewVotePollAction(private val receiver: PGView)
    : (PollChoiceAdapter.Vote) -> Unit {
    override fun invoke(vote: PollChoiceAdapter.Vote) {
        // Tracked before voting. A missing poll id is tracked as an empty string and a missing
        // choice id as "0".
        receiver.pollCardStore.trackVote(
            vote.poll.pollId ?: "",
            vote.poll.question,
            vote.poll.position,
            vote.choice.choiceId ?: "0",
            vote.pollPosition,
            vote.choicePosition
        )
        receiver.pollViewModel.votePoll(vote)
    }
}
