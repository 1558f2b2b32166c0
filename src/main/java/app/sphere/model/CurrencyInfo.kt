/*
 * Currency data read from JSON: one base currency plus all currencies keyed by string.
 */
package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.google.gson.annotations.SerializedName

class CurrencyInfo {

    @SerializedName("base")
    var base: Currency? = null
    @SerializedName("all")
    var all: Map<String, Currency>? = null

}
