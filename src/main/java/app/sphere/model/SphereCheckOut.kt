package app.sphere.model

import hm.b_2

/**
 * cartId is nullable, so callers must handle a null cart id.
 */
data class SphereCheckOut(@b_2("cart_id")
                          val cartId: String? = "123",
                          @b_2("order_id") val orderId: String? = null,
                          @b_2("order_flow_id") val orderFlowId: String? = null)
