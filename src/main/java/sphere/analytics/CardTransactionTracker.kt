/*
 * Declares the card transaction list and details events, each keyed by CardType.
 */
package sphere.analytics

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType

interface CardTransactionTracker {

    fun trackTransactionListClick(cardType: CardType)

    fun trackTransactionDetailsView(cardType: CardType)
}
