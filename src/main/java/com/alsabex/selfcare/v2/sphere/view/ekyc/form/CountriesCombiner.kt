/*
 * Merges a pre-hook result with a country list fetched alongside it. It publishes the list, plus
 * one blank entry, to the view model. It preselects the country whose alpha-3 code matches the
 * user's nationality, then passes the pre-hook on unchanged.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import app.sphere.model.SpherePreHook
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import io.reactivex.functions.BiFunction

class CountriesCombiner(
    val viewModel: SphereCardOrderViewModelV2
) : BiFunction<Any, Any, SpherePreHook> {

  override fun apply(zipHook: Any, zipCountries: Any): SpherePreHook {
    val spherePreHook = zipHook as SpherePreHook
    val countries: List<ShopCountry> = zipCountries as List<ShopCountry>

    // The appended blank ShopCountry is the placeholder that CountrySelectionListener treats as no
    // selection.
    val defaultCountries = countries.plus(listOf(ShopCountry("", "")))

    viewModel.shopCountriesLive.postValue(defaultCountries)

    // If nationality exists, attempt to find the matching country object
    spherePreHook.user?.nationality?.let { alpha3Code ->
      if (alpha3Code.isNotEmpty()) {
        // The search runs over the list without the blank entry, so only a real country can be
        // preselected.
        countries.find { it.alpha3Code == alpha3Code }
            ?.let {
              viewModel.shopCountryLive.postValue(it)
            }
      }
    }

    return spherePreHook
  }
}
