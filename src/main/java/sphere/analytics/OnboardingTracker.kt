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
}
