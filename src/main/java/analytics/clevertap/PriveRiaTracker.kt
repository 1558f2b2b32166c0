/*
 * Declares the analytics calls for the Prive Ria flow: screen views, button and order taps, and
 * the delivery step's details, so callers depend on this contract rather than on the event
 * library.
 */
package analytics.clevertap

interface PriveRiaTracker {
    fun trackSummaryView()
    fun trackPurchase()
    /**
     * simCount is a plain Int, so every call must supply a count, while the user fields may be
     * null.
     */
    fun trackButtonClick(
        btnTitle: String,
        itemLocation: String?,
        userPostalCode: String?,
        userStreetName: String?,
        userBlkHseNo: String?,
        userUnitNo: String?,
        userDeliverySlot: String?,
        simCount: Int
    )
    fun trackMyOrderClick(itemName: String?, itemLocation: String?)
    fun trackDeliveryInfoView()
    fun trackButtonClickWithSimCount(simCount: Int, btnTitle: String, itemLocation: String?)
    fun trackPrimaryButtonClick(simCount: Int, btnTitle: String, itemLocation: String?)
    /**
     * Unlike trackButtonClick, every address field here is non-null.
     */
    fun trackDeliveryDetails(
        btnTitle: String,
        itemLocation: String,
        addressLine1: String,
        addressLine2: String,
        city: String,
        postalCode: String,
        deliverySlot: String,
        planDetails: List<String>
    )
}
