package com.alsabex.selfcare.v2.ecosystem.pg.view

import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter

/**
 * Tracks the vote, then hands it to the view model.
 */
internal class PGViewVotePollAction(private val receiver: PGView)
    : (PollChoiceAdapter.Vote) -> Unit {
    override fun invoke(vote: PollChoiceAdapter.Vote) {
        // Tracked before voting: the poll's title, id and participant count, then the choice id.
        receiver.pollCardStore.value.trackVote(
            vote.poll.title,
            vote.poll.id,
            vote.poll.voteCount,
            vote.choice.id,
            vote.pollPosition,
            vote.choicePosition
        )
        receiver.pollViewModel.votePoll(vote)
    }
}
