/*
 * Implements OnboardingTracker with two groups of events. The onboarding events go through
 * InstrumentationLogger.logEvent, each tagged ViewIdentifierType.sphereOnboarding, and the click
 * events name the view they follow through a resolved previousView string. The insurance events
 * are tagged insurancePA: their viewed screens go through InstrumentationLogger.logModuleEvent,
 * and the verification flow click goes through AnalyticsLogger.logClickEvent, which takes both a
 * view id and a click id. The class keeps no state.
 */
package sphere.analytics

import analytics.AnalyticsLogger
import app.instrumentation.model.InstrumentationLogger
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import resources.StringResolver

class SphereOnboardingTracker : OnboardingTracker {

    override fun trackOrderDetailView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_order_detail,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackOrderSuccessView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_order_success,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackEmailVerifyView(email: String?) {
        // email may be null and is passed as-is in extraParams under "email".
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_email_verify,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
            extraParams = mapOf("email" to email),
        )
    }

    override fun trackEmailVerifyClick() {
        // previousView is the email-verify view that trackEmailVerifyView logs.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_email_verify,
            action = UserAction.click,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
            previousView = StringResolver.getString(R.string.sph_view_email_verify),
        )
    }

    override fun trackOrderSuccessContinueClick() {
        // Follows the order success view logged by trackOrderSuccessView.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_click_order_success_continue,
            action = UserAction.click,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
            previousView = StringResolver.getString(R.string.sph_view_order_success),
        )
    }

    override fun trackPendingView() {
        // The pending, email OTP, broken form and account PIN views share one shape: an id,
        // viewLoaded and the onboarding module, with no extra params.
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_pending,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackEmailOtpView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_email_otp,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackBrokenFormView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_broken_form,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackAccountPinSetView() {
        InstrumentationLogger.logEvent(
            eventId = R.string.sph_view_acct_pin_set,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.sphereOnboarding,
        )
    }

    override fun trackInsuranceEmailVerificationFlow() {
        // One call supplies both the view id and the click id here, so unlike the other click
        // methods no StringResolver lookup is done.
        AnalyticsLogger.logClickEvent(
            viewId = R.string.insrnc_email_verification_view,
            clickId = R.string.insrnc_email_verification_click,
            action = UserAction.click,
            moduleIdentifier = ViewIdentifierType.insurancePA,
        )
    }

    override fun trackInsuranceEmailVerificationLoaded() {
        // Logs the same insrnc_email_verification_view id that trackInsuranceEmailVerificationFlow
        // passes as its viewId, here as a loaded view through logModuleEvent rather than logEvent.
        InstrumentationLogger.logModuleEvent(
            eventId = R.string.insrnc_email_verification_view,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.insurancePA,
        )
    }

    override fun trackInsuranceEmailOtpView() {
        InstrumentationLogger.logModuleEvent(
            eventId = R.string.insrnc_email_otp_view,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.insurancePA,
        )
    }

    override fun trackInsuranceSubscriptionFailView() {
        // Has the same module event shape as the other insurance views and differs only in the
        // event id.
        InstrumentationLogger.logModuleEvent(
            eventId = R.string.insrnc_subscrptn_fail_view,
            action = UserAction.viewLoaded,
            moduleIdentifier = ViewIdentifierType.insurancePA,
        )
    }
}
