package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import app.sphere.model.Preference2

/**
 * Stateless single instance, usable wherever a (Preference2) -> Unit callback is expected.
 */
object SelectCountryLambda : (Preference2) -> Unit {
    override fun invoke(country: Preference2) {
    }
}
