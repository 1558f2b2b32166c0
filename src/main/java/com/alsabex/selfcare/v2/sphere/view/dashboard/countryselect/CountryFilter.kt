/*
 * Filters the adapter's countries by typed text. performFiltering builds the results from
 * adapter.filteredCountries on Filter's worker thread. publishResults then copies them into
 * displayedCountries on the UI thread and refreshes the adapter, so the two lists must stay
 * separate.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.widget.Filter
import com.alsabex.selfcare.v2.sphere.service.model.Country

internal class CountryFilter(val adapter: SphereCountriesAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults? {
        val isInputEmpty = constraint.isNullOrEmpty()

        return when {
            // Empty input only restores the full list once a filter has been applied
            isInputEmpty -> {
                if (adapter.isFiltered) {
                    val results = FilterResults()
                    val countries = adapter.filteredCountries
                    results.values = countries
                    results.count = countries.size
                    results
                } else null
            }

            else -> {
                val filtered = FilterResults()
                val countries = adapter.filteredCountries
                // Matching ignores case and accepts a hit in either name or code; for example,
                // "au" keeps a country named "Austria" as well as one coded "AU".
                val resultList = countries.filter { country ->
                    country.name.contains(constraint!!, true)
                            || country.code.contains(constraint, true)
                }

                filtered.count = resultList.size
                filtered.values = resultList
                filtered
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // A null result, which comes from empty input before any filtering, leaves the shown list
        // as it is. Any other result, including the one built for empty input, marks the adapter
        // as filtered.
        results?.also {
            adapter.isFiltered = true
            adapter.displayedCountries.clear()
            adapter.displayedCountries.addAll(results.values as List<Country>)
            adapter.notifyDataSetChanged()
        }
    }
}
