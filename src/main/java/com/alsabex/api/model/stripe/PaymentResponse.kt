/*
 * Models a payment reply read by Gson: an integer status and an optional result naming the gateway
 * and reference ids, with an optional action object holding a secret key, a publishable key and a
 * URL.
 */
package com.alsabex.api.model.stripe

import com.google.gson.annotations.SerializedName

/**
 * When their keys are absent, status defaults to 0 and result to null.
 */
data class PaymentResponse(
        @field:SerializedName("result") val result: Result? = null,
        @field:SerializedName("status") var status: Int = 0
) {

    data class Result(
            @field:SerializedName("payment_reference_id") var paymentReferenceId: String,
            @field:SerializedName("uuid") var uuid: String,
            @field:SerializedName("gateway") var gateway: String,
            @field:SerializedName("message") var message: String?,
            @field:SerializedName("action") var action: String?,
            @field:SerializedName("action_object") val actionObject: ActionObject?,
            @field:SerializedName("ref_num") var refNum: String?,
            @field:SerializedName("url") var url: String?
    )

    data class ActionObject(
            @field:SerializedName("secret_key") var secretKey: String,
            @field:SerializedName("publishable_key") var publishableKey: String,
            @field:SerializedName("url") var url: String
    )

    /**
     * The constant is lowercase, so GateWay.stripe.name is the string "stripe" exactly.
     */
    enum class GateWay() {
        stripe
    }
}
