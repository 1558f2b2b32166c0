/*
 * Gson-mapped subscription entry whose fields serialize under their SerializedName keys. The
 * one-argument constructor sets success to false and leaves subscriptionId and detail null.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class JuiceSubscription(
    @SerializedName("success")
    private val success: Boolean,
    @SerializedName("productId")
    private val productId: String?,
    @SerializedName("subscriptionId")
    private val subscriptionId: String?,
    @SerializedName("detail")
    val detail: SubscriptionDetail?
) {
    constructor(productId: String?) : this(false, productId, null, null)
}
