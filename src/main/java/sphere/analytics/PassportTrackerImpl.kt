/*
 * Implements AnalyticsTracker for the passport flow, logging views and clicks through
 * InstrumentationLogger with sph_pssprt event ids and no extra params. Click events resolve the
 * preceding view's resource to text as previousView. Only the order-detail view and the
 * confirm-order click add ViewIdentifierType.sphereOnboarding as moduleIdentifier.
 */
package sphere.analytics

import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import resources.StringResolver

class PassportTrackerImpl : AnalyticsTracker  {

    override fun trackDashboardView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_view_dashboard,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackActivationPageView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_view_activation_page,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackConfirmActivationClick() {
        // previousView uses the same resource id that trackActivationPageView logs, so the click
        // names that view.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_click_confirm_activation,
            action = UserAction.click,
            previousView = StringResolver.getString(R.string.sph_pssprt_view_activation_page),
        )
    }

    override fun trackActivationSuccessView() {
        // Success and failure views carry no module identifier, unlike the order events.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_view_activation_success,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackActivationFailureView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_view_activation_failure,
            action = UserAction.viewLoaded,
        )
    }

    override fun trackOrderDetailView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_view_order_detail,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackConfirmOrderClick() {
        // Pairs with trackOrderDetailView: it uses the same module identifier and takes that
        // view's id as previousView.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_pssprt_click_confirm_order,
            action = UserAction.click,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
            previousView = StringResolver.getString(R.string.sph_pssprt_view_order_detail),
        )
    }
}
