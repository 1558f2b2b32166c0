package com.alsabex.selfcare.v2.sphere.service.mapper

import android.icu.util.ULocale
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/** How the app writes amounts of money: the Australian locale, two decimals. */
object CurrencyMappers {

    @JvmField
    val locale: Locale = Locale("en", "AU")

    @JvmField
    val icuLocale: ULocale = ULocale.forLocale(locale)

    /** The value alone, grouped and with two decimals; a missing value reads as zero. */
    class AmountMapper {
        fun apply(currency: Currency?): String {
            val format = NumberFormat.getNumberInstance(locale)
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
            format.roundingMode = RoundingMode.HALF_UP
            return format.format(currency?.value ?: java.math.BigDecimal.ZERO)
        }
    }

    /** The symbol followed by the amount; a missing currency reads as empty. */
    class CurrencyFormatter {
        fun apply(currency: Currency?): String {
            if (currency == null) return ""
            return (currency.symbol ?: "") + AmountMapper().apply(currency)
        }
    }
}
