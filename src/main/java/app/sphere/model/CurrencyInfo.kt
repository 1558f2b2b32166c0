package app.sphere.model

import com.alsabex.selfcare.v2.sphere.service.model.Currency
import hm.b_2

/**
 * Both fields start null, so readers must check each before use.
 */
class CurrencyInfo {

    @b_2("base")
    var base: Currency? = null
    @b_2("all")
    var all: Map<String, Currency>? = null

}
