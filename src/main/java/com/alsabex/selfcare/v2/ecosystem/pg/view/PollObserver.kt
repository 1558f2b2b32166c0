/*
 * Routes LiveData values to one of several targets, chosen by kind; each branch casts target and
 * the value to the types that branch expects, and a mismatch throws. Kind 0 handles a poll vote
 * for a PGView. It swaps the returned poll into the adapter, asks the host for the rating popup,
 * advances the progress header and adds one to the stored vote count, then schedules a scroll to
 * the next poll after the voted one that has no result or is a marketing poll. The other kinds
 * pass the value to a payment session listener, a button, a challenge activity or a payment-method
 * view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.ecosystem.pg.view

import app.action2.Action
import androidx.lifecycle.Observer
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.multiwidget.action.ActionType
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter
import com.stripe.android.PaymentSession
import com.stripe.android.PaymentSessionViewModel
import com.stripe.android.callPrivate
import com.stripe.android.model.BankStatuses
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.AddPaymentMethodFpxView

class PollObserver(
    val kind: Int,
    val target: Any
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {

                val pollView = target as PGView
                // The first element gives the card position the vote came from; the second is the
                // poll that was returned.
                val arg = t as Pair<PollChoiceAdapter.Vote, Poll>
                val votedPoll = arg.second

                val adapter = pollView.pollAdapter
                val _wasSelected = run {
                    // The voted poll is found by its id (the server's answer carries the new
                    // counts); one that is not in the list (-1) leaves the adapter, header and
                    // stored count untouched.
                    val position = adapter.polls.indexOfFirst { it.id == votedPoll.id }
                    val selected = position > -1
                    if (selected) {
                        // Marks the voted card as selected, and only that item is redrawn rather
                        // than the whole list.
                        adapter.selectedPosition = position
                        adapter.polls[position] = votedPoll
                        adapter.notifyItemChanged(position)

                        // Trigger Rating popup
                        adapter.widgetHost.setWidgetCallback(Action(ActionType.POLL_SHARE_RATING, null))
                    }

                    selected
                }
                if (_wasSelected) {
                    val pollProgressLayout = pollView.ppvHeader
                    // This vote counts as one more completed poll, never more than the total.
                    if (pollProgressLayout.completedCount < pollProgressLayout.totalCount) pollProgressLayout.completedCount++
                    pollProgressLayout.updateProgress()

                    val sharedPreferences = pollView.countStore
                    // A read, then a write, of the stored total: a count of 4 becomes 5.
                    val latestCount = sharedPreferences.getLong("polling_game_vote_count")
                    sharedPreferences.putLong(latestCount + 1, "polling_game_vote_count")
                }
                // The search starts from the vote's own pollPosition, not from the index found by
                // id above.
                val position = arg.first.pollPosition
                var scrollPosition = position
                val adapter2 = pollView.pollAdapter
                // Scroll to the next poll after the voted one that has no result yet or is a marketing poll
                for ((i, _poll) in adapter2.polls.withIndex()) {
                    val isAfterVotedPoll = (i > position)
                    if (isAfterVotedPoll) {
                        // A poll whose choices are null or empty, or whose first choice has no
                        // result, counts as unanswered.
                        val hasNoResult = _poll.choices?.firstOrNull()?.result == null
                        if (hasNoResult) {
                            scrollPosition = i
                            break
                        }
                        if (_poll.settings?.type == PollType.MARKETING) {
                            scrollPosition = i
                            break
                        }
                    }
                }
                // If nothing after the voted card matches, scrollPosition stays at the voted card.
                // Example: a vote at 1, where card 2 has a result and is not marketing and card 3
                // has no result, scrolls to 3.
                pollView.scrollToPositionDelayed(scrollPosition, 1500)

            }
            // Only an Error result is forwarded to the session listener; any other result is
            // ignored.
            1 -> (t as PaymentSessionViewModel.FetchCustomerResult).let {
                if (it is PaymentSessionViewModel.FetchCustomerResult.Error) (target as PaymentSession).listener?.onError(it.errorCode, it.errorMessage)
            }
            2 -> (target as PrimaryButton).isEnabled = t as Boolean
            // Returns the challenge result as an OK result, then finishes unless the activity is
            // already finishing.
            3 -> (target as ChallengeActivity).run {
                setResult(android.app.Activity.RESULT_OK, android.content.Intent().putExtras((t as ChallengeResult).toBundle()))
                if (!isFinishing) finish()
            }
            else -> callPrivate(AddPaymentMethodFpxView::class.java, target as AddPaymentMethodFpxView, "onFpxBankStatusesUpdated", t as BankStatuses?)
        }
    }
}
