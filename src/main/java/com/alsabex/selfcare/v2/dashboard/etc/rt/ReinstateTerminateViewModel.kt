/*
 * Runs account requests for the reinstate/terminate screen and posts each outcome into one
 * LiveData as a ViewState. handleAction sets refreshing and starts the request for the action. It
 * passes success or error to onDataLoaded and keeps the subscription in disposables. Refresh
 * fetches downgrade details and Submit terminates the account. LoadAction's ResultState shares its
 * type with Submit's.
 */
package com.alsabex.selfcare.v2.dashboard.etc.rt

import app.api.AccountApi
import app.plan.Details
import app.plan.PlanActionResult
import app.plan.TimestampRequest
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import java.time.Instant
import extensions.addDisposable

class ReinstateTerminateViewModel(private val repository: AccountApi) :
    BaseViewModel<ReinstateTerminateViewModel.ViewState>() {
    /**
     * getData returns this same instance, so the base class and observers share one stream of
     * states.
     */
    val state = MutableLiveData<ViewState>()

    sealed class Action {
        object LoadAction : Action()
        object SubmitAction : Action()
        object RefreshAction : Action()
    }

    sealed class ViewState {
        class FailureState(val error: Throwable) : ViewState()
        class ResultState(val result: PlanActionResult) : ViewState()
        class DetailsState(val details: Details) : ViewState()
    }

    override fun getData(): MutableLiveData<ViewState> = state

    /**
     * Refreshes started by the base class take the details path.
     */
    override fun onRefreshData() = handleAction(Action.RefreshAction)

    fun handleAction(action: Action) {
        setRefreshing(true)
        // Checks run over the sealed Action; each of the three subtypes starts exactly one
        // request.
        when {
            action is Action.RefreshAction -> {
                disposables.addDisposable(
                    repository.getDowngradeDetails()
                        .compose(ObservableIoRetryTransformer(0L))
                        .subscribe(
                            {
                                onDataLoaded(ViewState.DetailsState(it))
                            },
                            {
                                // Errors become FailureState in the same LiveData as successes, so
                                // observers get both outcomes in one place.
                                onDataLoaded(ViewState.FailureState(it))
                            }
                        )
                )
            }

            // LoadAction calls downgradeCirclesFive(), not a details fetch. Its outcome is shown as a
            // ResultState.
            action is Action.LoadAction -> {
                disposables.addDisposable(
                    repository.downgradeCirclesFive()
                        .compose(ObservableIoRetryTransformer(0L))
                        .subscribe(
                            {
                                onDataLoaded(ViewState.ResultState(it))
                            },
                            {
                                onDataLoaded(ViewState.FailureState(it))
                            }
                        )
                )
            }

            action is Action.SubmitAction -> {
                // The timestamp is the current epoch milliseconds, read when Submit is handled,
                // not when the screen loaded.
                disposables.addDisposable(
                    repository.terminateAccount(TimestampRequest(Instant.now().toEpochMilli()))
                        .compose(ObservableIoRetryTransformer(0L))
                        .subscribe(
                            {
                                // Termination and LoadAction both post ResultState, so the state
                                // type alone can't tell which request finished.
                                onDataLoaded(ViewState.ResultState(it))
                            },
                            {
                                onDataLoaded(ViewState.FailureState(it))
                            }
                        )
                )
            }
        }
    }
}
