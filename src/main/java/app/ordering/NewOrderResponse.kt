/*
 * Gson model of a new-order reply with order details, an order reference, a service instance
 * number and a status, all non-null and without defaults.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class NewOrderResponse(
    @SerializedName("order_details")
    var orderDetails: OrderDetails,
    @SerializedName("order_ref")
    var orderRef: String,
    @SerializedName("service_instance_number")
    var serviceInstanceNumber: String,
    @SerializedName("status")
    var status: String
)
