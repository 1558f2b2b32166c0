/*
 * Order confirmation reply with an order id, a reference, a code defaulting to 1, a message, a
 * time and an error list.
 */
package app.sphere.model

import com.google.gson.annotations.SerializedName

/**
 * cardId holds the JSON order_id; orderReference has no default, so callers must pass it even when
 * it is null.
 */
data class SphereOrderConfirmation(@SerializedName("order_id") val cardId: String? = null,
                                   @SerializedName("order_ref") val orderReference: String?,
                                   @SerializedName("code") val code: Int = 1,
                                   @SerializedName("message") val errorMsg: String? = null,
                                   @SerializedName("time") val time: String? = null,
                                   @SerializedName("err") val err: List<String>? = null) {
    /** The confirmed order's id ("order_id"). */
    val orderId get() = cardId
}
