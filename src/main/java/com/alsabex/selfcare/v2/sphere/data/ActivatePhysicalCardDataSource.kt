/*
 * Activates a physical card for the signed-in user through the sphere service and wraps each
 * returned card in a SaveCardResponse; Request holds both the request and response shapes.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.account.AccountStore
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.Card
import datasource.SaveDataSource
import app.sphere.service.SphereService

class ActivatePhysicalCardDataSource(
        private val sphereService: SphereService,
        private val userProvider: AccountStore
) : SaveDataSource() {

    sealed class Request {
        class ActivateRequest(val cardId: Card.CardId): Request()
        class SaveCardResponse(val card: Card): Request()
    }

    /**
     * The user ID is read from the account store each time save is called.
     */
    fun save(request: Request.ActivateRequest): Observable<Request.SaveCardResponse> =
            sphereService.activatePhysicalCard(userProvider.getUserId(), request.cardId).map { Request.SaveCardResponse(it) }
}
