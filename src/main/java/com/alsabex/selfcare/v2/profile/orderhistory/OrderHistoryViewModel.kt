/*
 * Fetches the order history page through the repository it delegates to and turns the outcome into
 * view states for the fragment. An Ok result with widgets becomes Success. Any other result, or an
 * empty widget list, becomes an error that is posted through postError and replaced by Error.
 * Every state reaches the fragment through postData.
 */
package com.alsabex.selfcare.v2.profile.orderhistory

import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse
import io.reactivex.Observable
import extensions.addDisposable
import app.viewmodel2.ActionViewModel

class OrderHistoryViewModel(private val delegate: MaintenanceRepository) :
    ActionViewModel(),
    MaintenanceRepository by delegate {
    sealed class Event {
        object LoadOrders : Event()
    }

    sealed class ViewState {
        class Success(val response: SanitizedQuiltResponse) : ViewState()

        object Error : ViewState()
        object Loading : ViewState()
    }

    override fun performAction(event: Any?) {
        // Any argument that is not an Event throws ClassCastException here.
        when (event as Event) {
            Event.LoadOrders -> {
                // Loading is emitted before the fetch result. The subscription is kept in
                // disposables.
                disposables.addDisposable(
                    delegate.fetchData("order-history", true)
                        .flatMap {
                            when (it) {
                                is MaintenanceRepository.Result.Ok -> {
                                    val response = it.response
                                    // An empty list counts as failure. For example, Ok with zero
                                    // widgets leads to Observable.error, then onErrorReturn, then
                                    // Error, so Success always carries at least one widget.
                                    if (response.widgetList.isEmpty().not()) {
                                        Observable.just(ViewState.Success(response) as ViewState)
                                    } else {
                                        Observable.error<ViewState>(Throwable())
                                    }
                                }
                                else -> {
                                    Observable.error<ViewState>(Throwable())
                                }
                            }
                        }.startWith(ViewState.Loading)
                        .onErrorReturn {
                            postError(it)
                            ViewState.Error
                        }
                        .subscribe {
                            postData(it)
                        }
                )
            }
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // The repository gets its own cleanup call alongside the view model's.
        delegate.onCleared()
    }
}
