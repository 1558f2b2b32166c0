package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import app.sphere.model.Preference

/**
 * Stateless single instance, usable wherever a (Preference) -> Unit callback is expected.
 */
object SelectCountryLambda : (Preference) -> Unit {
    override fun invoke(country: Preference) {
    }
}
