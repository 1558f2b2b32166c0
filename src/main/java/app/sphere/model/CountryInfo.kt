/*
 * Country lookup data read from JSON: every country keyed by string, a list of top-country
 * strings, and currency information, all nullable.
 */
package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

class CountryInfo {
    @SerializedName("all_countries")
    var allCountries: Map<String, Country>? = null
    @SerializedName("top_countries")
    var topCountries: MutableList<String>? = null
    @SerializedName("currencies")
    var currencies: CurrencyInfo? = null
}
