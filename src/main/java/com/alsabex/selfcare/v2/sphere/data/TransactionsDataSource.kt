/*
 * Loads a page of the current user's transactions from the sphere service.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.account.AccountStore
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import remote.Page
import remote.PageRequest
import remote.RemoteSource
import app.sphere.service.SphereService

class TransactionsDataSource(
        val sphereService: SphereService
        , private  val userProvider: AccountStore
): RemoteSource.CallbackRemoteSource<Transaction>() {

    override fun findAllPaged(params: PageRequest<Transaction>): Observable<Page<Transaction>> =
            sphereService.getTransactions(userProvider.getUserId(),
                    when {
                        // Paging parameters are forwarded only when prev, next or limit is
                        // present; otherwise an empty map is sent, so a request that carries only
                        // other parameters sends none of them.
                        params.hasParameter("prev")
                                || params.hasParameter("next")
                                || params.hasParameter("limit")
                                -> params.parameters
                        else -> mapOf()
                    })
                    .map {
                        it
                    }
}
