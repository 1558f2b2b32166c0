package com.alsabex.selfcare.v2.sphere.service.model

import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.google.gson.annotations.SerializedName

/** An exchange rate: what an amount of the wallet's [base] currency buys of [currency]. */
class Forex(
    @SerializedName("base") val base: Currency?,
    @SerializedName("currency") val currency: Currency?
) : java.io.Serializable {
    /** "1.00 AUD = 0.65 USD"; empty while either side is unknown. */
    fun formattedRate(): String {
        if (base == null || currency == null) return ""
        val mapper = CurrencyMappers.AmountMapper()
        return "${mapper.apply(base)} ${base.code ?: ""} = ${mapper.apply(currency)} ${currency.code ?: ""}"
    }
}
