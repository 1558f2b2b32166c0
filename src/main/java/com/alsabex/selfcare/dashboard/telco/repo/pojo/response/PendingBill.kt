/*
 * Describes the JSON of a pending-bill summary so that Gson can map it into nested Serializable
 * objects. It holds a bill amount and title, a message, the titles of up to three payment options
 * and a help button. The help button's action uses the imported common Action type rather than a
 * local class.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PendingBill(
        @SerializedName("summary") val summary: Summary? = null) : Serializable {

    data class Summary(
            @SerializedName("bill_details") val billDetails: BillDetails? = null,
            @SerializedName("message") val message: String? = null,
            @SerializedName("payment_options") val paymentOptions: PaymentOptions? = null,
            @SerializedName("help_button") val helpButton: HelpButton? = null) : Serializable {
        /**
         * Nested inside Summary, so it is a separate class from any other HelpButton, and its
         * action type comes from the import above.
         */
        data class HelpButton (
                @SerializedName("action") val action: Action? = null
        ) : Serializable
    }

    data class PaymentOptions(
            @SerializedName("cvs") val cvs: Cvs? = null,
            @SerializedName("credit_card") val creditCard: CreditCard? = null,
            @SerializedName("add_credit_card") val addcreditCard: AddCreditCard? = null) : Serializable

    data class Cvs(
            @SerializedName("title") val title: String? = null) : Serializable

    data class AddCreditCard(
            @SerializedName("title") val title: String? = null) : Serializable

    data class CreditCard(
            @SerializedName("title") val title: String? = null) : Serializable

    /**
     * amount is a String, so any number parsing or formatting is left to the caller.
     */
    data class BillDetails(
            @SerializedName("amount") val amount: String? = null,
            @SerializedName("title") val title: String? = null) : Serializable
}
