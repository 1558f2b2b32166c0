/*
 * Implements CardActivationTracker with four InstrumentationLogger events for activating a
 * physical card and setting its PIN. None of them carries extra params or a module identifier.
 */
package sphere.analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.au.R
import resources.StringResolver

class PhysicalCardActivationTracker : CardActivationTracker {

    override fun trackActivatePhysicalView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_activate_physical,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackActivatePhysicalClick() {
        // Logs sph_click_activate, which is a different id from CardTopupTrackerImpl's
        // sph_click_activate_physical, with the activation view as previousView.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_activate,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_view_activate_physical),
        )
    }

    override fun trackSetCardPinView() {
        // View events pass only an id and viewLoaded.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_set_card_pin,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackActivateSuccessView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_activate_success,
            action = UserAction.viewLoaded,
        )
    }
}
