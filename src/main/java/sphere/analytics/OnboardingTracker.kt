package sphere.analytics

/** Wallet onboarding events (SphereOnboardingTracker). */
interface OnboardingTracker {

    fun trackOrderDetailView()

    fun trackOrderSuccessView()

    fun trackEmailVerifyView(email: String?)

    fun trackEmailVerifyClick()

    fun trackOrderSuccessContinueClick()

    fun trackPendingView()

    fun trackEmailOtpView()

    fun trackBrokenFormView()

    fun trackAccountPinSetView()

    fun trackInsuranceEmailVerificationFlow()

    fun trackInsuranceEmailVerificationLoaded()

    fun trackInsuranceEmailOtpView()

    fun trackInsuranceSubscriptionFailView()

    /** The order form shows its loading state because there is nothing to load: a broken form. */
    fun sendOnSubmit() = trackBrokenFormView()

    /** An order's final status screen is shown (the passport rebuy's status). */
    fun track() = trackOrderSuccessView()
}
