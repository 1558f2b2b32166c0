package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Country
import hm.b_2

/**
 * Every field starts null, so readers must check each one before use.
 */
class CountryInfo {
    @b_2("all_countries")
    var allCountries: Map<String, Country>? = null
    @b_2("top_countries")
    var topCountries: MutableList<String>? = null
    @b_2("currencies")
    var currencies: CurrencyInfo? = null
}
