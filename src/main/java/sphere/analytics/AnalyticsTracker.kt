package sphere.analytics

/** Travel pass ("passport") and card order events; PassportTrackerImpl sends them. */
interface AnalyticsTracker {

    fun trackDashboardView()

    fun trackActivationPageView()

    /** The activation screen's view, logged as the activation page view. */
    fun trackScreenView() = trackActivationPageView()

    fun trackConfirmActivationClick()

    fun trackActivationSuccessView()

    fun trackActivationFailureView()

    fun trackOrderDetailView()

    fun trackConfirmOrderClick()

    /** The order confirmation's continue click, logged as the order's confirm click. */
    fun logEvent() = trackConfirmOrderClick()
}
