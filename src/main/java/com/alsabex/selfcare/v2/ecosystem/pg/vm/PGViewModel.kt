/*
 * Loads polls and submits votes through PollsApi, publishing each successful result to LiveData
 * for the UI to observe. Each request is composed with SingleIoRetryTransformer, and its
 * subscription is added to one DisposableBag that onCleared disposes. Failures are only logged, so
 * observers see no new value on error.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.polls.api.PollsApi
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.util.SingleIoRetryTransformer
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter.Vote as VoteEvent
import disposables.DisposableBag
import extensions.plusAssign
import logging.logE

class PGViewModel(private val repository: PollsApi) : ViewModel() {
    private val disposables = DisposableBag()

    val pollsLiveData = MutableLiveData<List<Poll>>()
    /**
     * Pairs the vote that was sent with the poll returned by updatePoll, so observers know which
     * choice produced the updated poll.
     */
    val voteResultLiveData = MutableLiveData<Pair<VoteEvent, Poll>>()

    fun fetchPolls() {
        disposables += repository.getPolls()
            .compose(SingleIoRetryTransformer(0L))
            .subscribe(
                {
                    pollsLiveData.value = it
                },
                { logE(it.message) }
            )
    }

    fun votePoll(vote: VoteEvent) {
        disposables += repository.updatePoll(vote.poll.id, mapOf("choice_id" to vote.choice.id.toInt()))
            .compose(SingleIoRetryTransformer(0L))
            .subscribe(
                {
                voteResultLiveData.value = vote to it
                },
                { logE(it.message) }
            )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
