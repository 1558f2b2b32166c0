package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A wallet top-up: sent with its amount, returned with its id and status. */
class Topup(
    @SerializedName("amount") val amount: BigDecimal? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: Status? = null
) {
    enum class Status {
        @SerializedName("pending") PENDING,
        @SerializedName("completed") COMPLETED,
        @SerializedName("failed") FAILED
    }
}
