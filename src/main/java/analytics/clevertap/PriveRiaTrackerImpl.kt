/*
 * Implements PriveRiaTracker by forwarding each call to ClevertapUtils as either a view event or a
 * click event, always under Owner.Growth. Views carry no attributes (a null map), while clicks
 * build a map of display-style keys from the arguments and pass nullable values through as they
 * are. The class holds no state, so calls need no order, and only trackPrimaryButtonClick also
 * writes to the user profile.
 */
package analytics.clevertap

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner

class PriveRiaTrackerImpl : PriveRiaTracker {

    override fun trackSummaryView() {
        ClevertapUtils.viewEvent(Item.PriveRiaSummary,Owner.Growth, null)
    }

    override fun trackPurchase() {
        ClevertapUtils.viewEvent(Item.PriveRiaPurchase,Owner.Growth, null)
    }

    override fun trackButtonClick(
        btnTitle: String,
        itemLocation: String?,
        userPostalCode: String?,
        userStreetName: String?,
        userBlkHseNo: String?,
        userUnitNo: String?,
        userDeliverySlot: String?,
        simCount: Int,
    ) {
        // Tags the event as "Primary Button" whatever btnTitle is; nullable address fields go into
        // the map as null rather than being dropped.
        ClevertapUtils.clickEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to itemLocation,
            "Postal Code entered" to userPostalCode,
            "Street Name Entered" to userStreetName,
            "Blk/Hse No Entered" to userBlkHseNo,
            "Unit No Entered" to userUnitNo,
            "Delivery Slot Selected" to userDeliverySlot,
            "sim_count" to simCount,
            "Button Position" to "Primary Button",
        ))
    }

    override fun trackMyOrderClick(itemName: String?, itemLocation: String?) {
        ClevertapUtils.clickEvent(Item.PriveRiaTrackMyOrder, Owner.Growth, mapOf(
            "Item Name" to itemName,
            "Item Location" to itemLocation,
        ))

    }

    override fun trackDeliveryInfoView() {
        ClevertapUtils.viewEvent(Item.PriveRiaDeliveryInfo,Owner.Growth, null)
    }

    override fun trackPrimaryButtonClick(simCount: Int, btnTitle: String, itemLocation: String?) {
        ClevertapUtils.clickEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to itemLocation,
            "sim_count" to simCount,
            "Button Position" to "Primary Button",
        ))
        // After the click event, this marks the profile with purchasedPriveRia = true. The flag is
        // sent only when ClevertapUtils reports user updates enabled, while the click event above
        // is sent either way.
        val profileUpdate = hashMapOf<String, Any>("purchasedPriveRia" to true)
        if(ClevertapUtils.isCleverTapUserUpdateEnabled())
            ClevertapUtils.cleverTapAddEventInCloud(profileUpdate)
    }

    override fun trackButtonClickWithSimCount(simCount: Int, btnTitle: String, itemLocation: String?) {
        // Uses the same keys as trackPrimaryButtonClick but without "Button Position", and makes
        // no profile update.
        ClevertapUtils.clickEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to itemLocation,
            "sim_count" to simCount,
        ))
    }

    /** The delivery step's continue tap, with the address, slot and plan lines the order carries. */
    override fun trackDeliveryDetails(
        btnTitle: String,
        itemLocation: String,
        addressLine1: String,
        addressLine2: String,
        city: String,
        postalCode: String,
        deliverySlot: String,
        planDetails: List<String>,
    ) {
        // planDetails is flattened to one string: ["Plan A", "Plan B"] becomes "Plan A, Plan B",
        // and an empty list yields an empty string.
        ClevertapUtils.clickEvent(Item.Button, Owner.Growth, mapOf(
            "Item Name" to btnTitle,
            "Item Location" to itemLocation,
            "Address Line 1 Entered" to addressLine1,
            "Address Line 2 Entered" to addressLine2,
            "City Entered" to city,
            "Postal Code entered" to postalCode,
            "Delivery Slot Selected" to deliverySlot,
            "Plan Details" to planDetails.joinToString(", "),
        ))
    }
}
