package profile

import com.google.gson.annotations.SerializedName

/**
 * The profile info layout as the Sphere rebuy screen reads it: the stored payment card.
 */
data class ProfilePaymentCardResponse(
    @SerializedName("payment_details")
    val paymentDetails: PaymentDetails?
) {
    data class PaymentDetails(
        @SerializedName("data")
        val paymentData: PaymentData?
    )

    data class PaymentData(
        @SerializedName("icon_url")
        val iconUrl: String?,
        @SerializedName("last_four_digits")
        val lastFourDigits: String?
    )
}
