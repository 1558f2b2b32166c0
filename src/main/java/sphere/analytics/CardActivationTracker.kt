package sphere.analytics

/** Physical card activation events; PhysicalCardActivationTracker sends them. */
interface CardActivationTracker {

    fun trackActivatePhysicalView()

    fun trackActivatePhysicalClick()

    fun trackSetCardPinView()

    fun trackActivateSuccessView()
}
