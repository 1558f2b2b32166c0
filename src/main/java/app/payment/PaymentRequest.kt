/*
 * Body of a payment request, serialized by Gson under the snake_case names in its annotations;
 * only txnID and instrumentData are non-null. The nested InstrumentData carries the redirect URL,
 * empty by default, and both classes write their own toString listing every field.
 */
package app.payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PaymentRequest(
    @SerializedName("txn_id")
    val txnID: String,
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String?,
    @SerializedName("amount")
    val amount: BigDecimal?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("instrument_data")
    val instrumentData: InstrumentData
) {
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
        @SerializedName("redirect_url")
        val redirectUrl: String = ""
    ) {
        override fun toString(): String {
            return "InstrumentData(redirectUrl=$redirectUrl)"
        }
    }
}
