/*
 * Declares the instrumentation calls for the card top-up journey: dashboard and top-up views,
 * country and currency choices, confirmation, and the success, failed and pending outcomes. Every
 * method but trackActivatePhysicalClick takes the CardType it reports.
 */
package sphere.analytics

import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import java.math.BigDecimal

interface CardTopupTracker {

    fun trackDashboardView(cardType: CardType)

    fun trackTopupView(cardType: CardType)

    fun trackTopupClick(cardType: CardType)

    fun trackCurrencySelectionView(cardType: CardType)

    fun trackCountrySelectionClick(cardType: CardType, countryCode: String?)

    fun trackCurrencySelectionClick(cardType: CardType)

    fun trackConfirmTopupClick(cardType: CardType, amount: BigDecimal)

    fun trackDoItLaterClick(cardType: CardType)

    fun trackTopupSuccessView(cardType: CardType, amount: BigDecimal)

    fun trackTopupFailedView(cardType: CardType, amount: BigDecimal)

    fun trackTopupPendingView(cardType: CardType)

    fun trackActivatePhysicalClick()
}
