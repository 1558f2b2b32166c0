package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import app.sphere.model.CountryInfo
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Currency

/**
 * The country list as the screen shows it: the top countries first, then the rest by name, with
 * the currencies their rates are read from and the wallet's base currency.
 */
class SphereCountryUiState(info: CountryInfo) {
    val countries: List<Country> = info.allCountries.orEmpty().values.let { all ->
        val top = info.topCountries.orEmpty()
        all.filter { it.code in top }.sortedBy { top.indexOf(it.code) } +
            all.filter { it.code !in top }.sortedBy { it.name }
    }
    val currencyMap: Map<String, Currency>? = info.currencies?.all
    val baseCurrency: Currency = info.currencies?.base ?: Currency(null, null, null)
}
