/*
 * Loads the roaming dashboard page from MaintenanceRepository on RoamingEvent.LoadPage: an Ok
 * result is posted as UiState.Loaded for the fragment's handleData, any other result or failure as
 * an error.
 */
package com.alsabex.selfcare.v2.main.roaming.viewmodel

import app.support.DisposableBags
import app.viewmodel2.ActionViewModel
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse
import io.reactivex.disposables.CompositeDisposable

/**
 * Delegation lets the view model be used as a MaintenanceRepository, with each call forwarded to
 * the injected one.
 */
class RoamingViewModel(private val repository: MaintenanceRepository) : ActionViewModel(), MaintenanceRepository by repository {

    private val disposables7 = CompositeDisposable()

    override fun performAction(event: Any?) {
        // Any other event type makes this cast throw; a null event reaches else and does nothing.
        when (event as RoamingEvent?) {
            is RoamingEvent.LoadPage -> {
                val disposable = repository.fetchData("dashboard-roaming", true)
                    .subscribe(
                        {
                            (it as? MaintenanceRepository.Result.Ok)?.run {
                                postData(UiState.Loaded(response))
                            } ?: postError(Throwable(it.toString()))
                        },
                        { postError(it) }
                    )
                DisposableBags.add(disposables, disposable)
            }
            else -> {}
        }
    }
    sealed class RoamingEvent {
        object LoadPage : RoamingEvent()
    }
    sealed class UiState {
        class Loaded(val quiltResponse: SanitizedQuiltResponse) : UiState()
    }

    public override fun onCleared() {
        disposables7.clear()
        repository.onCleared()
    }
}
