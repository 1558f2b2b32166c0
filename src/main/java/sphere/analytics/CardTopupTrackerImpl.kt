/*
 * Implements CardTopupTracker by sending each call to InstrumentationLogger.logEvent with a
 * string-resource event id and a UserAction. View methods use viewLoaded and pass no previous
 * view. Click methods use click and resolve a view resource to text through StringResolver as
 * previousView, which links the tap to the screen it came from. Every method but
 * trackActivatePhysicalClick adds cardType.value under "cardType", and the events that carry an
 * amount also add it with a fixed currency code.
 */
package sphere.analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import resources.StringResolver
import java.math.BigDecimal

class CardTopupTrackerImpl : CardTopupTracker {

    override fun trackDashboardView(cardType: CardType) {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_dashboard,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }

    override fun trackTopupView(cardType: CardType) {
        // Has the same event shape as trackDashboardView and differs only in the event id.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_topup,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }

    override fun trackTopupClick(cardType: CardType) {
        // The top-up tap is attributed to the dashboard view, so previousView is resolved from
        // sph_view_dashboard at call time.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_topup,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_dashboard),
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }

    override fun trackCurrencySelectionView(cardType: CardType) {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_currency_selection,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }

    override fun trackCountrySelectionClick(cardType: CardType, countryCode: String?) {
        // countryCode may be null and is put into extraParams as null, not omitted.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_currency_selection_country,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_currency_selection),
            extraParams = mapOf(
                "cardType" to cardType.value,
                "countryCode" to countryCode,
            ),
        )
    }

    override fun trackCurrencySelectionClick(cardType: CardType) {
        // Attributed to the dashboard view, not to the sph_view_currency_selection view that
        // trackCountrySelectionClick uses.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_currency_selection,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_dashboard),
            extraParams = mapOf("cardType" to cardType.value),
        )
    }

    override fun trackConfirmTopupClick(cardType: CardType, amount: BigDecimal) {
        // amount is sent with toPlainString so no exponent appears: BigDecimal("1E+2") becomes
        // "100" rather than "1E+2". The currency code is always the literal "SGD".
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_confirm_topup,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_topup),
            extraParams = mapOf(
                "cardType" to cardType.value,
                "amount" to amount.toPlainString(),
                "currencyCode" to "SGD",
            ),
        )
    }

    override fun trackDoItLaterClick(cardType: CardType) {
        // Shares previousView sph_view_topup with trackConfirmTopupClick.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_do_it_later,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_topup),
            extraParams = mapOf("cardType" to cardType.value),
        )
    }

    override fun trackTopupSuccessView(cardType: CardType, amount: BigDecimal) {
        // Success and failed views log the same amount and currency keys as the confirm tap.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_topup_success,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
                "amount" to amount.toPlainString(),
                "currencyCode" to "SGD",
            ),
        )
    }

    override fun trackTopupFailedView(cardType: CardType, amount: BigDecimal) {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_topup_failed,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
                "amount" to amount.toPlainString(),
                "currencyCode" to "SGD",
            ),
        )
    }

    override fun trackTopupPendingView(cardType: CardType) {
        // Pending takes no amount parameter, so only cardType is logged.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_topup_pending,
            action = UserAction.viewLoaded,
            extraParams = mapOf("cardType" to cardType.value),
        )
    }

    override fun trackActivatePhysicalClick() {
        // Takes no CardType, so this is the only event here that omits extraParams entirely.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_activate_physical,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_dashboard),
        )
    }
}
