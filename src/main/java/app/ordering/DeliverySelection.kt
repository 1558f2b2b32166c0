/*
 * Gson-mapped holder for a delivery slot list, a selected plan id, a user and a popup button.
 * Every field defaults to null and keeps that value when its JSON key is absent.
 */
package app.ordering

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

class DeliverySelection {
    @SerializedName("delivery_slots")
    val deliverySlots: List<DeliverySlot>? = null

    @SerializedName("selected_planid")
    val selectedPlanId: String? = null

    @SerializedName("user")
    val user: User? = null

    @SerializedName("popup_button")
    private val popupButton: EntertainerResponse.ActionButton? = null
}
