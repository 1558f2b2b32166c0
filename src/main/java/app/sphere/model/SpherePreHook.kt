/*
 * Bundles delivery slots, the user and an optional redelivery order, each nullable and mapped from
 * its JSON key.
 */
package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.annotations.SerializedName

data class SpherePreHook(@SerializedName("delivery_slots")var deliverySlots:List<DeliverySlot>? = null,
                         @SerializedName("user")var user:User? = null,
                         @SerializedName("redelivery_order")var redeliveryOrder: RedeliveryOrder?=null)
{
    /**
     * A nested class rather than an inner one, so it needs no SpherePreHook instance; it holds an
     * amount and a list of reasons.
     */
    class RedeliveryOrder (@SerializedName("amount")var amount: Currency? = null,
                             @SerializedName("reason")var reason: List<DeliveryReason>? = null) {
    }
}
