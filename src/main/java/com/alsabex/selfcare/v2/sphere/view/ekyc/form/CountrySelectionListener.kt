/*
 * Reacts to a country spinner pick by posting the country to the order fragment's view model. It
 * shows the spinner error when the blank placeholder is picked, then recalculates whether the form
 * can be submitted.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.AdapterView
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView

class CountrySelectionListener
constructor(
    val orderFragment: SphereCardOrderFragmentV2,
    val errorView: SpinnerErrorView
) : AdapterView.OnItemSelectedListener {

  override fun onNothingSelected(parent: AdapterView<*>): Unit {
    // NO OP
  }

  override fun onItemSelected(
      parent: AdapterView<*>,
      view: View,
      position: Int,
      id: Long
  ): Unit {
    with(orderFragment) {
      (parent.getItemAtPosition(position) as ShopCountry)
          .run {

            viewModel.shopCountryLive.postValue(this)

            // Matches the blank placeholder that CountriesCombiner appends to the country list.
            val shouldShowError = (this == ShopCountry("", ""))
            errorView.setShowError(shouldShowError)

            // update canSubmit state value
            viewModel.updateCanSubmit()
          }
    }
  }
}
