/*
 * Loads the page fetched under the key "device-insurance" and exposes it as UI state. A
 * LoadInsurance event given to performAction starts one fetch through the delegate repository. An
 * Ok result is posted as State.Loaded, and any other result or stream error is posted as an error.
 */
package com.alsabex.selfcare.v2.insurancev2.viewmodel

import app.viewmodel2.ActionViewModel
import extensions.plusAssign
import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse

class InsuranceV2ViewModel(val delegate: MaintenanceRepository) :
    ActionViewModel(), MaintenanceRepository by delegate {

    override fun onCleared() {
        delegate.onCleared()
    }

    abstract class Event{
        object LoadInsurance : Event()

    }

    abstract class State{
        class Loaded(val response: SanitizedQuiltResponse) : State()
    }

    override fun performAction(event: Any?) {
        when (event) {
            is Event.LoadInsurance -> getInsurancePage()
        }
    }

    // Fetch insurance page data
    private fun getInsurancePage() {
        // Each LoadInsurance event adds its own subscription to disposables.
        disposables += delegate.fetchData("device-insurance", true)
            .subscribe(
                {
                    // Results other than Ok carry no throwable, so their toString text becomes the
                    // error message.
                    when (it) {
                        is MaintenanceRepository.Result.Ok -> {
                            postData(State.Loaded(it.response))
                        }
                        else -> {
                            postError(Throwable(it.toString()))
                        }
                    }
                },
                {
                    postError(it)
                }
            )
    }

}
