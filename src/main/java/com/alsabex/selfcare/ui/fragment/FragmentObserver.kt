/*
 * Routes LiveData values to different screens from a single Observer type. The constructor's type
 * code selects the branch; target is cast to the screen that branch expects, and each value is
 * cast to that branch's payload, so a type, target and payload that do not match throw. Branches
 * cover action-state loading and errors, dashboard refresh, speed-test status and question text,
 * country lists and forex results, PIN reset, pay-button labels and a web-view progress bar. The
 * file-level suppression lets it read members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package com.alsabex.selfcare.ui.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.ui.core.Amount
import com.stripe.android.view.PaymentAuthWebViewActivity
import app.viewmodel2.ActionViewModel

class FragmentObserver(@JvmField val type: Int, @JvmField val target: Any?) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                val fragment = target as MVVMBaseFragmentV2
                // Each state clears the others: idle clears both, loading clears the error, an
                // error clears loading, and data is handled only after both are cleared. The
                // keyboard is hidden before loading starts, and the state's own loading value is
                // passed on.
                when (val uiState = data as ActionViewModel.State) {
                    ActionViewModel.State.IdleState -> {
                        fragment.setLoading(false, false)
                        fragment.showError(null)
                    }
                    is ActionViewModel.State.LoadingState -> {
                        ViewUtils.hideKeyboard(fragment.view)
                        fragment.showError(null)
                        fragment.setLoading(true, uiState.loading)
                    }
                    is ActionViewModel.State.ErrorState -> {
                        fragment.showError(uiState.error)
                        fragment.setLoading(false, false)
                    }
                    is ActionViewModel.State.DataState<*> -> {
                        fragment.showError(null)
                        fragment.setLoading(false, false)
                        fragment.handleData(uiState.data)
                    }
                    else -> Unit
                }
            }
            1 -> {
                val fragment = target as DashboardPagerFragment
                // The spinner stops only when the finished page is the one shown; page 2 finishing
                // while page 0 is shown leaves it spinning, and a null page never stops it.
                val page = data as Int?
                val currentPage = fragment.viewPager.currentItem
                if (page != null && currentPage == page) {
                    fragment.swipeRefreshLayout.isRefreshing = false
                }
            }
            2 -> {
                val fragment = target as NetworkDiagnosisFragment
                val message = data as String?
                fragment.speedTestViewBinding.statusText.setText(message)
            }
            3 -> {
                val fragment = target as ReportDiagnosisFragment
                val state = data as ReportNetworkIssuesViewModel.SpeedTestState?
                val binding = fragment.binding
                // Running and Restored show the attached variant of the question; any other state,
                // including null, shows the plain one.
                val running = state is ReportNetworkIssuesViewModel.SpeedTestState.Running
                binding.questionText.setText(
                    if (running || state is ReportNetworkIssuesViewModel.SpeedTestState.Restored)
                        fragment.getString(R.string.report_diagnosis_question4_attached)
                    else
                        fragment.getString(R.string.report_diagnosis_question4)
                )
                val finished = state is ReportNetworkIssuesViewModel.SpeedTestState.Finished
                // Results show for Finished or Idle, and
                // the action view and divider show unless the state is Finished or Running. For
                // example, Restored hides the results but shows the action.
                val downloadVisible = if (finished || state is ReportNetworkIssuesViewModel.SpeedTestState.Idle) View.VISIBLE else View.GONE
                binding.resultLayout.setVisibility(downloadVisible)
                val showDownloadIcon = !finished && !running
                binding.actionView.setVisibility(if (showDownloadIcon) View.VISIBLE else View.GONE)
                binding.actionDivider.setVisibility(if (showDownloadIcon) View.VISIBLE else View.GONE)
                return
            }
            4 -> {
                val fragment = target as SphereSelectCountryFragment
                when (val event = data as SphereSelectCountryViewModel.CountryEvent?) {
                    is SphereSelectCountryViewModel.CountryEvent.CountriesLoaded -> {
                        // Builds the top list from topCountries in their given order, skipping
                        // codes missing from the map; codes A and B with only B in the map give
                        // [B].
                        val sorted = ArrayList<Country>()
                        val countryMap = event.countriesResponse.allCountries.orEmpty()
                        val countries = event.countriesResponse
                        for (code in countries.topCountries.orEmpty()) {
                            val country = countryMap.get(code)
                            if (country != null) {
                                sorted.add(country)
                            }
                        }
                        val adapter = fragment._adapter
                        // The full list takes every map value in the map's iteration order.
                        val allCountries = ArrayList(countryMap.values)
                        // Both currencies and its base must be present, or the event throws before
                        // the adapter changes.
                        val baseCurrency = countries.currencies!!.base!!
                        val currencyMap = countries.currencies!!.all
                        adapter.countries = sorted
                        adapter.filteredCountries = allCountries
                        adapter.baseCurrency = baseCurrency
                        adapter.currencyMap = currencyMap
                        // Re-applies the current filter flag and rebuilds the shown list
                        val filtered = adapter.isFiltered
                        adapter.isFiltered = filtered
                        val items = adapter.displayedCountries
                        items.clear()
                        // With the flag set the displayed list is the full list, otherwise the top
                        // list.
                        items.addAll(if (filtered) adapter.filteredCountries else adapter.countries)
                        adapter.notifyDataSetChanged()
                    }
                    is SphereSelectCountryViewModel.CountryEvent.ForexLoaded -> {
                        // Tracking runs only when a country, its code and the card type are all
                        // present; the result is sent either way.
                        val selectedCountry = fragment.viewModel.selectedCountry
                        if (selectedCountry != null) {
                            val countryCode = selectedCountry.code
                            if (countryCode != null) {
                                val cardType = fragment.cardType
                                if (cardType != null) {
                                    fragment.cardTypeManager.trackCountrySelectionClick(cardType, countryCode)
                                }
                            }
                        }
                        val result = Intent()
                        result.putExtra("selected_country", fragment.viewModel.selectedCountry)
                        result.putExtra("forex", event.forex)
                        val targetFragment = fragment.getTargetFragment()
                        // The result goes straight to the target fragment with request code 100
                        // and -1, the value of Activity.RESULT_OK; without a target it is dropped,
                        // but the screen still closes through back navigation.
                        targetFragment?.onActivityResult(100, -1, result)
                        val activity = fragment.getActivity()
                        activity?.onBackPressed()
                    }
                    else -> Unit
                }
                return
            }
            5 -> {
                val fragment = target as SpherePinResetFragment
                // Stores the value, null included, as the PIN the unlock view model expects.
                fragment.unlockViewModel.expectedPin = data as String?
            }
            6 -> {
                (target as PaymentSheetActivity).let { activity ->
                    val amount = requireNotNull(data as Amount?)
                    activity.viewBinding.buyButton.setLabel(amount.buildPayButtonLabel(activity.resources))
                }
            }
            else -> {
                // Any other type code lands here: data must be a non-null Boolean, and only true
                // hides the progress bar; false leaves it as it is.
                if (data as Boolean) {
                    (target as PaymentAuthWebViewActivity).findViewById<android.view.View>(com.stripe.android.R.id.progress_bar).visibility = android.view.View.GONE
                }
            }
        }
    }
}
