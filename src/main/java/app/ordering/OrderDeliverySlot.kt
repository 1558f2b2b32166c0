/*
 * Holds one delivery slot as Gson maps it from snake_case JSON keys.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

/**
 * The Home default applies only where a constructor call omits deliveryMethod.
 */
data class OrderDeliverySlot(
    @SerializedName("delivery_method")
    val deliveryMethod: String = "Home",
    @SerializedName("slot_id")
    val slotId: Int,
    @SerializedName("delivery_date")
    val deliveryDate: String,
    @SerializedName("delivery_slot")
    val deliverySlot: String,
    @SerializedName("delivery_slot_fee")
    val deliverySlotFee: Int,
    @SerializedName("date_time")
    val dateTime: String,
) {

    /**
     * Output is labelled DeliverySlot and prints slot_id in its JSON spelling.
     */
    override fun toString(): String {
        // For example, slot 7 prints as slot_id=7, while deliveryDate prints under its Kotlin
        // name.
        return "DeliverySlot(deliveryMethod=$deliveryMethod, slot_id=$slotId, deliveryDate=$deliveryDate, deliverySlot=$deliverySlot, deliverySlotFee=$deliverySlotFee, dateTime=$dateTime)"
    }
}
