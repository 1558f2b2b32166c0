/*
 * Gson model of the order details text in NewOrderResponse: delivery details, a header and a
 * description.
 */
package app.ordering

import com.google.gson.annotations.SerializedName

data class OrderDetails(
    @SerializedName("delivery_details")
    var deliveryDetails: String,
    @SerializedName("header")
    var header: String,
    @SerializedName("description")
    var description: String
)
