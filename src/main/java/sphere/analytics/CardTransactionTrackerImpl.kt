/*
 * Implements CardTransactionTracker through InstrumentationLogger and tags both events with
 * cardType.value.
 */
package sphere.analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import resources.StringResolver

class CardTransactionTrackerImpl : CardTransactionTracker {

    override fun trackTransactionListClick(cardType: CardType) {
        // Logs the sph_view_transaction_list id with the click action and sph_view_dashboard as
        // previousView, so the list tap is recorded as coming from the dashboard.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_transaction_list,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_dashboard),
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }

    override fun trackTransactionDetailsView(cardType: CardType) {
        // A plain view event with no previousView.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_transaction_details,
            action = UserAction.viewLoaded,
            extraParams = mapOf(
                "cardType" to cardType.value,
            ),
        )
    }
}
