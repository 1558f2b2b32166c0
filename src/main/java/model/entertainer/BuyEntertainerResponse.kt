/*
 * Gson-mapped result of an entertainer purchase. orderId is private, so outside code can read only
 * orderRef, title and message.
 */
package model.entertainer

import com.google.gson.annotations.SerializedName

data class BuyEntertainerResponse(
    @SerializedName("order_ref") val orderRef: String? = null,
    @SerializedName("order_id") private val orderId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null
)
