/*
 * Loads bonus items from the repository and publishes them to a LiveData as a Loaded state.
 * Loading starts when an observed lifecycle reaches ON_CREATE or when a refresh is requested.
 * Errors go to the shared error subject and to the log, and the state is left unchanged. Each
 * subscription is added to the base class's disposables.
 */
package com.alsabex.selfcare.v2.bonus.view

import extensions.plusAssign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import logging.AppLogger
import com.alsabex.selfcare.core.repository.BonusRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import disposables.DisposableBag
import app.polls.PollsContent

class BonusViewModel(private val repository: BonusRepository) : BaseViewModel<BonusViewModel.BonusViewState>(),
    LifecycleObserver {
    private val state = MutableLiveData<BonusViewState>()

    override fun getData(): MutableLiveData<BonusViewState> {
        return state
    }

    /**
     * Fires only when this view model has been added as an observer of a lifecycle; onRefreshData
     * calls it directly and starts another request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getBonusList() {
        disposables += repository.getBonusItems()
            .doOnSubscribe { setRefreshing(false) }
            .subscribe(
                { items -> onDataLoaded(BonusViewState.Loaded(items)) },
                { error ->
                    errorSubject.onNext(error)
                    AppLogger.logError(error)
                }
            )
    }

    override fun onRefreshData() {
        getBonusList()
    }

    /**
     * Loaded is the only state; failures never produce a state value.
     */
    sealed class BonusViewState {
        class Loaded(val items: List<PollsContent>) : BonusViewState()
    }
}
