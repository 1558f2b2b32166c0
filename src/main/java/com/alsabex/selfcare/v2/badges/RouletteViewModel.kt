/*
 * Turns the roulette screen's actions into a single LiveData of view states that RouletteFragment
 * observes. A SpinAction with a request calls claimLoyaltyChallenge and posts SuccessState or
 * ErrorState. A SpinAction without a request posts EmptyState, and ResetAction posts IdleState.
 */
package com.alsabex.selfcare.v2.badges

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import io.reactivex.rxkotlin.plusAssign
import app.api.LoyaltyApi
import app.rewards.ClaimRequest
import app.rewards.ClaimResponse

class RouletteViewModel(
    private val rewardRepo: LoyaltyApi
) : BaseViewModel<RouletteViewModel.ViewState>() {

    /**
     * Starts as an ErrorState with no error, which the fragment treats as its initial layout.
     */
    val state = MutableLiveData<ViewState>(ViewState.ErrorState())

    override fun onRefreshData() {}

    override fun getData(): MutableLiveData<ViewState> = state

    /**
     * Marks loading as already done, since nothing is fetched on creation and onRefreshData is
     * empty.
     */
    init {
        initialLoading.value = true
        isLoaded.value = true
        isFirstLoad.value = false
    }

    fun dispatch(action: ViewAction) {
        if (action is ViewAction.SpinAction) {
            action.request?.also {
                // The subscription is added to disposables. Each result replaces state, so the
                // last claim to finish decides what the screen shows.
                disposables += rewardRepo.claimLoyaltyChallenge(it)
                        .compose(ObservableIoRetryTransformer(0L))
                        .subscribe(
                                {
                                    state.value = ViewState.SuccessState(it)
                                },
                                {
                                    state.value = ViewState.ErrorState(it)
                                }
                        )
            } ?: run {
                state.value = ViewState.EmptyState
            }
        } else if (action is ViewAction.ResetAction) {
            state.value = ViewState.IdleState
        }
    }

    sealed class ViewAction {
        class SpinAction(val request: ClaimRequest?) : ViewAction()
        object ResetAction : ViewAction()
    }

    sealed class ViewState {
        object EmptyState : ViewState()
        class SuccessState(val response: ClaimResponse) : ViewState()
        /**
         * error is mutable so the fragment can clear it after showing it once.
         */
        class ErrorState(var error: Throwable? = null) : ViewState()
        object IdleState : ViewState()
    }
}
