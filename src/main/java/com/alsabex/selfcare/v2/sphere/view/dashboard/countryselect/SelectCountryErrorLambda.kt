/*
 * Passes every Throwable it is invoked with to the view model's onError.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

class SelectCountryErrorLambda(private val model: SphereSelectCountryViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.onError(e)
    }
}
