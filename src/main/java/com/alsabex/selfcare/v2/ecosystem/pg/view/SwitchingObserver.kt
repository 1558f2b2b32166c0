/*
 * Routes LiveData updates for several unrelated screens through one Observer class. The integer
 * kind picks a branch, and target and value are cast to the types that branch expects, so a
 * mismatched pair throws ClassCastException. Kind 0 refreshes a PGView's poll list and header,
 * kind 1 renders a data balance state, kind 2 submits a Stripe challenge action, and every other
 * kind treats the value as a payment-method Result. The suppression lets the code touch members
 * not normally visible, and callPrivate and writePrivate reach Stripe internals by name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.v2.ecosystem.pg.view

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.v2.reportnetworkissues.view.ContinueAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.DataUsageAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.RetryAnimationListener
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel.DataBalanceState
import com.stripe.android.callPrivate
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ChallengeSubmitDialogFactory
import com.stripe.android.view.AddPaymentMethodActivity
import com.stripe.android.view.StripeActivity
import com.stripe.android.writePrivate
import logging.AppLogger
import app.ui.widgets.SegmentFillRunnable

/**
 * Observer shared by several screens; [kind] selects which handler runs for [target].
 */
class SwitchingObserver<T>(
    val kind: Int,
    val target: Any?
) : Observer<T> {

    /**
     * kind and target are fixed at construction, so each instance runs the same branch for every
     * emitted value.
     */
    override fun onChanged(value: T) {
        when (kind) {
            SwitchingObserver.POLLING_GAME -> {
                val view = target as PGView
                val polls = value as List<Poll>
                // Counts selected choices, not polls. For example, one poll with two selected
                // choices and another with none gives 2, and polls with null choices add nothing.
                val votedCount = polls.filter { it.choices != null }
                    .flatMap { poll -> poll.choices?.filter { it.userVote?.selected == true } ?: emptyList() }
                    .size.toLong()
                AppLogger.debug("Voted count: %d", votedCount)
                // Saved before the scroll check below, whose third condition reads this same key
                // back.
                view.countStore.putLong(votedCount, "polling_game_vote_count")
                val adapter = view.pollAdapter
                val items = adapter.polls
                // The adapter's own list is cleared and refilled in place, then fully redrawn.
                // Polls with null settings are kept because null differs from UNSUPPORTED.
                items.clear()
                items.addAll(polls.filter { it.settings?.type != PollType.UNSUPPORTED })
                adapter.notifyDataSetChanged()
                val header = view.ppvHeader
                // Only GRID and HYPE polls feed the header, and polls with null settings are left
                // out here.
                val gridPolls = polls.filter {
                    PollType.GRID == it.settings?.type || PollType.HYPE == it.settings?.type
                }
                // Like the stored count, this counts selected choices, so a grid poll with two
                // selected choices adds 2.
                header.completedCount = gridPolls.filter { it.choices != null }
                    .flatMap { poll -> poll.choices?.filter { it.userVote?.selected == true } ?: emptyList() }
                    .size
                // The segmented bar is rebuilt only when the number of grid polls changes, and
                // post defers the fill to the view's message queue.
                if (header.totalCount != gridPolls.size) {
                    header.totalCount = gridPolls.size
                    val size = gridPolls.size
                    val progressView = header.progressView
                    progressView.post(SegmentFillRunnable(progressView, size))
                }
                // Called after both counts are set, so the header reflects this update.
                header.updateProgress()
                // First poll whose first choice has not been answered yet, or -1
                val firstUnvoted = view.pollAdapter.polls.indexOfFirst {
                    val choices = it.choices
                    choices != null && choices.isNotEmpty() && choices[0].userVote == null
                }
                // Scrolls when an unanswered poll exists, when onboarding is marked not visible
                // (unset counts as visible), or when any vote was counted. For example, a fresh
                // user with every poll unanswered gets index 0.
                if (firstUnvoted != -1 ||
                    !view.countStore.getBoolean("is_onboarding_polling_game_visible", true) ||
                    view.countStore.getLong("polling_game_vote_count") != 0L
                ) {
                    view.scrollToPositionDelayed(firstUnvoted, 0L)
                }
            }
            SwitchingObserver.DATA_BALANCE_ERROR -> {
                val fragment = target as NetworkDiagnosisFragment
                val state = value as DataBalanceState
                // Loading hides the text and plays the loading animation, while every other state
                // shows the text.
                val isLoading = state is DataBalanceState.Loading
                val balanceText = fragment.dataBalViewBinding.dataBalanceText
                balanceText.visibility = if (isLoading) View.GONE else View.VISIBLE
                // Used in place of an addon name or amount that arrives empty.
                val fallback = balanceText.context.getString(R.string.network_diagnosis_data_balance_fallback)
                // Loading also lands in the else branch, but the text stays hidden for it.
                balanceText.text = when (state) {
                    is DataBalanceState.Empty -> balanceText.context
                        .getString(R.string.network_diagnosis_data_balance_throttled_unlimited)
                    is DataBalanceState.UnlimitedMonthlyAddon -> balanceText.context.getString(
                        R.string.network_diagnosis_data_balance_unlimited_monthly_addon,
                        if (state.addonName.isEmpty()) fallback else state.addonName
                    )
                    is DataBalanceState.Finite -> balanceText.context.getString(
                        R.string.network_diagnosis_data_balance_description,
                        if (state.amount.isEmpty()) fallback else state.amount
                    )
                    is DataBalanceState.NotLoaded -> balanceText.context
                        .getString(R.string.network_diagnosis_data_balance_unlimited_day_pass)
                    else -> balanceText.context.getString(R.string.network_diagnosis_zero_data_balance_description)
                }
                val animation = fragment.dataBalViewBinding.animationView
                // Cleared first so listeners from an earlier state do not also fire for the new
                // animation.
                animation.removeAllAnimatorListeners()
                // Three outcomes, each with its own listener: loading; success for addon,
                // not-loaded or finite balances; and error for every other state.
                if (isLoading) {
                    animation.setAnimation(R.raw.network_diagnosis_loading)
                    animation.addAnimatorListener(DataUsageAnimationListener(fragment, animation))
                } else if (state is DataBalanceState.UnlimitedMonthlyAddon ||
                    state is DataBalanceState.NotLoaded ||
                    state is DataBalanceState.Finite
                ) {
                    animation.setAnimation(R.raw.network_diagnosis_success)
                    animation.addAnimatorListener(ContinueAnimationListener(fragment))
                } else {
                    animation.setAnimation(R.raw.network_diagnosis_error)
                    animation.addAnimatorListener(RetryAnimationListener(fragment))
                }
                animation.playAnimation()
            }
            // Skipped once the activity is finishing. Otherwise the keyboard is dismissed, and a
            // progress dialog is shown and kept in the activity's private field before the action
            // goes to its view model.
            SwitchingObserver.STRIPE_CHALLENGE -> (target as ChallengeActivity).let { activity ->
                if (!activity.isFinishing) {
                    callPrivate(ChallengeActivity::class.java, activity, "dismissKeyboard")
                    val dialog = (callPrivate(ChallengeActivity::class.java, activity, "getProgressDialogFactory") as ChallengeSubmitDialogFactory).create()
                    dialog.show()
                    writePrivate(ChallengeActivity::class.java, activity, "progressDialog", dialog)
                    activity.viewModel.submit(value as ChallengeAction)
                }
            }
            else -> (target as AddPaymentMethodActivity).let { activity ->
                (value as Result<*>).fold({
                    // On success, the private flag decides whether the payment method is attached
                    // to the customer or returned by finishing.
                    val attach = callPrivate(AddPaymentMethodActivity::class.java, activity, "getShouldAttachToCustomer") as Boolean
                    callPrivate(AddPaymentMethodActivity::class.java, activity, if (attach) "attachPaymentMethodToCustomer" else "finishWithPaymentMethod", it)
                }, {
                    // On failure, the progress bar is hidden and the error message is shown, or an
                    // empty string when it has none.
                    callPrivate(StripeActivity::class.java, activity, "setProgressBarVisible", false)
                    callPrivate(StripeActivity::class.java, activity, "showError", it.message.orEmpty())
                })
            }
        }
    }

    /**
     * Kind codes passed to the constructor to choose a branch in onChanged.
     */
    companion object {
        const val POLLING_GAME = 0
        const val DATA_BALANCE_ERROR = 1
        const val STRIPE_CHALLENGE = 2
        const val HYPE_PASSIVE = 3
    }
}
