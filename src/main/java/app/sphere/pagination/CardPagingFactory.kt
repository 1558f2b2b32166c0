package app.sphere.pagination

import app.account.AccountStore
import app.domain.PagingFactory
import app.sphere.service.SphereService
import com.alsabex.selfcare.v2.sphere.service.model.Card

/**
 * Adds nothing to PagingFactory.Base for Card.Builder items; the constructor values are only
 * stored.
 */
class CardPagingFactory(
    val sphereService: SphereService,
    val userSession: AccountStore
) : PagingFactory.Base<Card.Builder>() {
}
