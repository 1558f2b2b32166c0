/*
 * Sends a card's pin to SphereService for the session user and returns the service's Observable,
 * resubscribing on error.
 */
package app.sphere.pagination

import app.account.AccountStore
import app.config.AppConfig
import app.domain.UseCase
import app.sphere.service.SphereService
import io.reactivex.Observable
import com.alsabex.selfcare.v2.sphere.service.model.Card

class PinCardUseCase(
    private val pinCardParams: AppConfig,
    private val sphereService: SphereService,
    private val userSession: AccountStore
) : UseCase(0) {

    fun requestPinCard(card: Card): Observable<Card> {
        // A card without a pin throws before any request is made.
        val pin = card.pin
            ?: throw IllegalStateException("Pin Card must not be null!")
        pinCardParams.baseUrl!!.equals(pinCardParams.prodUri, true)
        // retry(3) resubscribes up to three times, so one call can send the request up to four
        // times.
        return sphereService.pinCard(
            userSession.getUserId(),
            card.id,
            Card.PinRequest(pin)
        ).retry(3)
    }
}
