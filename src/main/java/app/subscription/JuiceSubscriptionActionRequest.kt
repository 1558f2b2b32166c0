/*
 * Gson request body: userId serializes as customerId and sin as accountId, alongside the
 * subscriptions list.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class JuiceSubscriptionActionRequest(
    @SerializedName("customerId")
    private val userId: String,
    @SerializedName("accountId")
    private val sin: String?,
    @SerializedName("subscriptions")
    private val subscriptions: List<JuiceSubscription>
)
