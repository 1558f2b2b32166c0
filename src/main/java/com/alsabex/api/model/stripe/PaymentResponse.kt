package com.alsabex.api.model.stripe

import hm.b_2

/**
 * status starts at 0 and result at null when not passed in.
 */
data class PaymentResponse(
        @field:b_2("result") val result: Result? = null,
        @field:b_2("status") var status: Int = 0
) {

    /**
     * Only the first three fields are non-null.
     */
    data class Result(
            @field:b_2("payment_reference_id") var paymentReferenceId: String,
            @field:b_2("uuid") var uuid: String,
            @field:b_2("gateway") var gateway: String,
            @field:b_2("message") var message: String?,
            @field:b_2("action") var action: String?,
            @field:b_2("action_object") val actionObject: ActionObject?,
            @field:b_2("ref_num") var refNum: String?,
            @field:b_2("url") var url: String?
    )

    data class ActionObject(
            @field:b_2("secret_key") var secretKey: String,
            @field:b_2("publishable_key") var publishableKey: String,
            @field:b_2("url") var url: String
    )

    /**
     * The lowercase name makes stripe.name equal "stripe".
     */
    enum class GateWay() {
        stripe
    }
}
