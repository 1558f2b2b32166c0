/*
 * Loads the "5g-dashboard" page when it receives a LoadState action, using the repository it
 * delegates to. An Ok result from fetchData is posted as a PageLoaded event carrying the response.
 * Any other result, or an error from the stream, is posted as an error. The subscription is added
 * to the inherited disposables.
 */
package com.alsabex.selfcare.v2._5g.viewmodel

import extensions.addDisposable
import app.viewmodel2.ActionViewModel
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse

class FiveGViewModel(private val delegate: MaintenanceRepository) : ActionViewModel(), MaintenanceRepository by delegate {

    override fun performAction(event: Any?) {
        when(event) {
            is Action.LoadState->{
                val disposable = delegate.fetchData("5g-dashboard", true)
                    .subscribe(
                        { result ->
                            when (result) {
                                is MaintenanceRepository.Result.Ok -> {
                                    postData(Event.PageLoaded(result.response))
                                }
                                else -> postError(Throwable(result.toString()))
                            }
                        },
                        { throwable ->
                            postError(throwable)
                        }
                    )
                // The subscription is stored in the inherited disposables instead of being
                // dropped.
                addDisposable(disposables,disposable)
            }
            else ->{}
        }


    }

    /**
     * This only forwards to the delegate and makes no super call, so cleanup here is whatever the
     * repository does.
     */
    public override fun onCleared() {
        delegate.onCleared()
    }


    sealed class Action() {
        object LoadState: Action()
    }


    sealed class Event {
        class PageLoaded(val quiltResponse: SanitizedQuiltResponse) : Event()
    }

}
