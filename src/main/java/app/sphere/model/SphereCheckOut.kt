/*
 * Checkout identifiers for the cart, order and order flow; all may be null, and cartId has a
 * non-null default.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

data class SphereCheckOut(@SerializedName("cart_id")
                          val cartId: String? = "123",
                          @SerializedName("order_id") val orderId: String? = null,
                          @SerializedName("order_flow_id") val orderFlowId: String? = null)
