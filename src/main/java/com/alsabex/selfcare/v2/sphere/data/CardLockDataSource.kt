/*
 * Sends a card-lock call for the current user with the card's ID and the given PIN, and wraps each
 * card the service returns in a SaveCardResponse.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.account.AccountStore
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.Card
import datasource.SaveDataSource
import app.sphere.service.SphereService

class CardLockDataSource(
    private val sphereService: SphereService,
    private val userProvider: AccountStore
) : SaveDataSource() {

    sealed class Request {
        class LockCardRequest(
            val card: Card,
            val pin: String
        ): Request()

        class SaveCardResponse(val card: Card): Request()
    }

    fun save(request: Request.LockCardRequest): Observable<Request.SaveCardResponse> {
        // The PIN goes to the service exactly as supplied, with no format check here.
        return sphereService.lockCard(userProvider.getUserId(), request.card.id, request.pin).map { Request.SaveCardResponse(it) }
    }
}
