package app.payment

import hm.b_2
import java.math.BigDecimal

/**
 * amount, currency and serviceInstanceNumber may be null. txnID and instrumentData are required.
 */
data class PaymentRequest(
    @b_2("txn_id")
    val txnID: String,
    @b_2("service_instance_number")
    val serviceInstanceNumber: String?,
    @b_2("amount")
    val amount: BigDecimal?,
    @b_2("currency")
    val currency: String?,
    @b_2("instrument_data")
    val instrumentData: InstrumentData
) {
    /**
     * Prints every field, including the redirect URL, so logs show the full request.
     */
    override fun toString(): String {
        return "PaymentRequest(" +
                "txnID=$txnID, " +
                "serviceInstanceNumber=$serviceInstanceNumber, " +
                "amount=$amount, " +
                "currency=$currency, " +
                "instrumentData=$instrumentData" +
                ")"
    }

    data class InstrumentData(
        @b_2("redirect_url")
        val redirectUrl: String = ""
    ) {
        override fun toString(): String {
            return "InstrumentData(redirectUrl=$redirectUrl)"
        }
    }
}
