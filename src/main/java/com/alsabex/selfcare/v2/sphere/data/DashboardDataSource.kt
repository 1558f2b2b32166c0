/*
 * Fetches the user's dashboard and returns its nested data object after copying the response's
 * status, product ID, products and metadata onto it.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.account.AccountStore
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import java.time.ZonedDateTime
import remote.RemoteSource
import app.sphere.service.SphereService

class DashboardDataSource(private val sphereService: SphereService
                          , private  val userProvider: AccountStore)
    : RemoteSource.CallbackRemoteSource<Dashboard>() {

    fun first(): Observable<Dashboard> = sphereService.getDashboard(userProvider.getUserId()).map {
        // The response's own data object is changed in place, and dateUpdated records the local
        // fetch time rather than a value from the server.
        it.data.dateUpdated = ZonedDateTime.now()
        it.data.status = it.accountStatus
        it.data.productId = it.productId
        it.data.products = it.products
        it.data.metadata = it.metadata
        it.data
    }
}
