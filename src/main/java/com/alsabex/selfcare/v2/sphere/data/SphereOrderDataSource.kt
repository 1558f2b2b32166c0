/*
 * Saves an order through SphereService: a request with an orderId updates that order, one without
 * creates a new order, and each confirmation the service emits is passed on wrapped in a
 * SaveFailure.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.sphere.service.SphereService
import io.reactivex.Observable
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import datasource.BaseDataSource
import app.sphere.model.SphereOrderConfirmation

class SphereOrderDataSource constructor(private val service: SphereService) : BaseDataSource() {

    fun save(request: SaveOutcome.SaveRequest): Observable<out Any?> {
        // Both paths need a non-null order, because the !! throws otherwise.
        return (request.orderId?.let { service.updateOrder(it, request.order!!) } ?: service.createOrder(request.order!!))
                .compose(ObservableIoRetryTransformer(0L))
                .map { SaveOutcome.SaveFailure(it) }
    }

    sealed class SaveOutcome {
        class SaveRequest(val orderId: String?, val order: SphereOrder?) : SaveOutcome()

        class SaveFailure(val error: SphereOrderConfirmation) : SaveOutcome()
    }
}
