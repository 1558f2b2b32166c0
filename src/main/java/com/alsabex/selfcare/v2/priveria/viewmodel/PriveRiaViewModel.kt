/*
 * Fetches the plan summary and each child's plan details through the MaintenanceRepository it
 * delegates to, and posts each page as a PriveRiaResult. PlanSummaryRequest calls fetchData with a
 * fixed key. PlanDetailsRequest calls postRequest with a second key and sends the child SIN as a
 * parameter. A success becomes a result that wraps the Ok response, and a failure goes to
 * postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse
import extensions.addTo
import app.viewmodel2.ActionViewModel

class PriveRiaViewModel(
    val delegate: MaintenanceRepository
) : ActionViewModel(), MaintenanceRepository by delegate {

    abstract class PriveRiaEvent {
        object PlanSummaryRequest : PriveRiaEvent()
        class PlanDetailsRequest(val childSin: String) : PriveRiaEvent()
    }

    abstract class PriveRiaResult {
        class PlanSummaryLoaded(val quiltResponse: SanitizedQuiltResponse) : PriveRiaResult()
        class PlanDetailsLoaded(val quiltResponse: SanitizedQuiltResponse) : PriveRiaResult()

    }


    override fun performAction(o: Any?) {
        // The cast throws ClassCastException for anything that is not a PriveRiaEvent.
        val event = o as PriveRiaEvent
        when {
            event is PriveRiaEvent.PlanSummaryRequest -> {
                addTo(
                    disposables,
                    fetchData("family-plan-summary", true)
                        .subscribe(
                            {
                                // Only Result.Ok is accepted, and any other result makes the cast
                                // throw. No observeOn is applied, so this runs on the emitting
                                // thread.
                                postData(PriveRiaResult.PlanSummaryLoaded((it as MaintenanceRepository.Result.Ok).response))
                            },
                            {
                                postError(it)
                            }
                        )
                )
            }
            // The child SIN goes out unchanged and unchecked under the "child-sin" key of the
            // request map.
            event is PriveRiaEvent.PlanDetailsRequest -> {
                addTo(
                    disposables,
                    postRequest(
                        "family-plan-details",
                        mapOf("child-sin" to event.childSin),
                        true,
                    )
                        .subscribe(
                            {
                                postData(PriveRiaResult.PlanDetailsLoaded((it as MaintenanceRepository.Result.Ok).response))
                            },
                            {
                                postError(it)
                            }
                        )
                )
            }
        }


    }

    /**
     * Only the delegate is told to clear.
     */
    public override fun onCleared() {
        delegate.onCleared()
    }

}
