package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.User
import hm.b_2

/**
 * Every field defaults to null, so SpherePreHook() builds an instance with nothing set.
 */
data class SpherePreHook(@b_2("delivery_slots")var deliverySlots:List<DeliverySlot>? = null,
                         @b_2("user")var user:User? = null,
                         @b_2("redelivery_order")var redeliveryOrder: RedeliveryOrder?=null)
{
    /**
     * RedeliveryOrder is a plain class, so instances compare by identity, not by amount and
     * reason.
     */
    class RedeliveryOrder (@b_2("amount")var amount: Currency? = null,
                             @b_2("reason")var reason: List<DeliveryReason>? = null) {
    }
}
