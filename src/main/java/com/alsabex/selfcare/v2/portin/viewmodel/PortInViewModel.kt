/*
 * Loads the port-in status page from the maintenance repository and turns the result into a
 * Loading, Loaded or Error state posted to observers. Each load emits Loading first, then Loaded
 * when the repository returns Ok with a non-empty widget list; any other result or upstream error
 * becomes Error.
 */
package com.alsabex.selfcare.v2.portin.viewmodel

import app.viewmodel2.ActionViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse

class PortInViewModel(private val repository: MaintenanceRepository) : ActionViewModel(), MaintenanceRepository by repository {

    sealed class PortInEvent {
        object PortInEventLoad: PortInEvent()
    }

    sealed class PortInState {
        class Loaded(val response: SanitizedQuiltResponse): PortInState()
        object Loading : PortInState()
        object Error : PortInState()
    }

    override fun performAction(event: Any?) {
        // A null or non-PortInEvent argument throws ClassCastException here.
        when (event as PortInEvent) {
            is PortInEvent.PortInEventLoad -> {
                disposables += fetchData("port-in-status", true)
                    .flatMap {
                        when(it) {
                            is MaintenanceRepository.Result.Ok -> {
                                if (it.response.widgetList.isNotEmpty()) {
                                    Observable.just<PortInState>(PortInState.Loaded(it.response))
                                } else {
                                    Observable.error<PortInState>(Throwable())
                                }
                            }
                            else -> Observable.error<PortInState>(Throwable())
                        }
                    }
                    .startWith(PortInState.Loading)
                    .onErrorReturn {
                        this.postError(it)
                        PortInState.Error
                    }
                    .subscribe { data ->
                        postData(data)
                    }
            }
        }
    }

    public override fun onCleared() {
        // Both supertypes provide onCleared, so the call names ActionViewModel and clears the
        // repository explicitly.
        super<ActionViewModel>.onCleared()
        repository.onCleared()
    }

}
