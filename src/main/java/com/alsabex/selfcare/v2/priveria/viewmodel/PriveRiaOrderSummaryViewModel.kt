/*
 * Loads the order summary page through the MaintenanceRepository it delegates to and posts it as
 * an OrderStatusPageLoaded result. The one event, OrderStatusPageRequest, calls fetchData with a
 * fixed page key, and any error goes to postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import maintenance.MaintenanceRepository
import quilt.response.SanitizedQuiltResponse
import extensions.addTo
import app.viewmodel2.ActionViewModel

class PriveRiaOrderSummaryViewModel(
    val delegate: MaintenanceRepository
) : ActionViewModel(), MaintenanceRepository by delegate {

    abstract class OrderSummaryEvent {
        object OrderStatusPageRequest : OrderSummaryEvent()
    }

    abstract class OrderSummaryResult {
        class OrderStatusPageLoaded(val quiltResponse: SanitizedQuiltResponse) : OrderSummaryResult()
    }

    override fun performAction(o: Any?) {
        // Anything but an OrderSummaryEvent makes this cast throw.
        val event = o as OrderSummaryEvent
        when {
            event is OrderSummaryEvent.OrderStatusPageRequest -> {
                addTo(
                    disposables,
                    fetchData("family-plan-order-summary", true)
                        .subscribe(
                            {
                                // A result other than Result.Ok fails this cast. No observeOn is
                                // applied, so both callbacks run on the thread that fetchData
                                // emits on.
                                postData(OrderSummaryResult.OrderStatusPageLoaded((it as MaintenanceRepository.Result.Ok).response))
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
     * Clearing is forwarded to the delegate.
     */
    public override fun onCleared() {
        delegate.onCleared()
    }

}
