/*
 * Submits a list of checkout requests to the shop service and wraps the response in
 * CheckOutResponse; unlike the card sources, it sends no user ID.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.sphere.model.SphereCheckOut
import app.sphere.model.SphereCheckOutRequest
import io.reactivex.Observable
import com.alsabex.selfcare.util.ObservableIoRetryTransformer
import datasource.SaveDataSource
import app.sphere.service.SphereService

class SphereCheckOutDataSource(
    private val sphereService: SphereService
) : SaveDataSource() {

    sealed class Request {
        class CheckOutRequest(val request: List<SphereCheckOutRequest>) : Request()
        class CheckOutResponse(val response: SphereCheckOut) : Request()
    }

    fun save(request: Request.CheckOutRequest): Observable<Request.CheckOutResponse> =
        sphereService.shopCheckOut(request.request)
            .compose(ObservableIoRetryTransformer(0L))
            .map { Request.CheckOutResponse(it) }
}
