package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/** One card transaction of the paged transaction list. */
class Transaction(
    @SerializedName("id") val id: String,
    @SerializedName("merchant") val merchant: Merchant,
    @SerializedName("date") val date: ZonedDateTime,
    @SerializedName("exchange_rate") val exchangeRate: String?
)
