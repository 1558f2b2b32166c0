/*
 * Request body for buying an add-on, which Gson writes under the annotated names. Action and
 * payment default to subscribe and immediate.
 */
package boost

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.google.gson.annotations.SerializedName

data class PurchaseBoostRequest(
    @SerializedName("id") val addonId: String? = null,
    @SerializedName("action") val action: SubscribeAction? = SubscribeAction.subscribe,
    @SerializedName("payment") val payment: PaymentType? = PaymentType.immediate,
    @SerializedName("fromDate") val startTimeForRoamBoost: String? = null
)
