/*
 * Wraps an Order under the JSON key "order" to form a new-order request body.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class NewOrderRequest(
    @SerializedName("order")
    val order: Order,
)
