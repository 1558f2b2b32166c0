/*
 * Shows the country picker screen: it reads an optional card type argument for tracking, asks the
 * view model to refresh, and wires SphereCountriesAdapter into the recycler view. Data reaches the
 * adapter through renderSuccess, which must run before rows bind because the adapter reads
 * baseCurrency. The search menu passes typed text to the adapter's filter. A row click saves the
 * chosen country code to the server and emits a CountrySelected event, while the footer click
 * switches the adapter to its plain list of filteredCountries.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.FragmentObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingDecoration
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import app.databinding.SingleListBaseBinding as FragmentSphereCountriesBinding
import extensions.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.PreferencesUpdateRequest
import preferences.SpherePreferences
import sphere.analytics.CardTopupTracker
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereSelectCountryFragment : MVVMBaseFragment() {

    override fun getTagName(): String = "SphereSelectCountryFragment"
    val viewModel: SphereSelectCountryViewModel by viewModel()
    override fun getViewModel(): BaseViewModel<*> = viewModel
    override fun getTitle(): String = ""
    override fun getToolbarTitle(): String = getString(R.string.sphere_select_country_title)
    override fun getMenuResId(): Int = R.menu.action_search_menu

    val cardTypeManager: CardTopupTracker by inject()
    var cardType: CardType? = null
    private lateinit var binding: FragmentSphereCountriesBinding
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: SearchView
    internal lateinit var _adapter: SphereCountriesAdapter

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSphereCountriesBinding.inflate(inflater, parent, false)
        return bindView(inflater, binding.root, parent, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset each time the view is created so a missing argument does not keep an earlier card
        // type; any value other than the physical one counts as virtual, and tracking fires only
        // when the argument is present.
        cardType = null
        arguments?.getString("x-cardtype")?.run {
            cardType = if (equals(Card.Type.PHYSICAL.value)) CardType.PHYSICAL else CardType.VIRTUAL
            cardType?.run {
                cardTypeManager.trackCurrencySelectionView(this)
            }
        }

        viewModel.run {
            initialLoading.value = true
            requestRefresh(false)
            isFirstLoad.postValue(false)
        }

        // renderSuccess writes into _adapter, so it is created before uiState is observed.
        _adapter = SphereCountriesAdapter(this::launchCountrySelectFlow)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
            addItemDecoration(SpacingDecoration(8.0f, 0.0f, 8.0f, 1.0f))
        }

        viewModel.uiState.observe(viewLifecycleOwner, FragmentObserver(4, this))
    }

    override fun onMenuCreated(menu: Menu?) {
        menu?.run {
            searchItem = findItem(R.id.search)
            searchItem.setIcon(R.drawable.ic_search_black_24dp)
            searchView = searchItem.actionView as SearchView
            searchView.isEnabled = false
            searchView.queryHint = getString(R.string.sphere_search_country_hint)
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.run {
                setImageResource(R.drawable.ic_close_black_24dp)
            }
            searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.run {
                setHintTextColor(ContextCompat.getColor(context, R.color.colorEditTextHint))
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting only drops focus; returning false leaves SearchView's default
                    // submit handling in place.
                    searchView.clearFocus()
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Every text change refilters; Android's Filter does the work off the main
                    // thread and publishes the results later, so the list can briefly lag the
                    // typed text.
                    _adapter.filter.filter(newText)
                    return true
                }
            })
        }
    }

    private fun renderSuccess(uiState: SphereCountryUiState) {
        // baseCurrency is assigned before notifyDataSetChanged because binding a row reads it;
        // displayedCountries is reset to the full list, while isFiltered keeps its current value.
        _adapter.run {
            countries = uiState.countries
            filteredCountries = uiState.countries
            currencyMap = uiState.currencyMap
            baseCurrency = uiState.baseCurrency
            displayedCountries.clear()
            displayedCountries.addAll(uiState.countries)
            notifyDataSetChanged()
        }
    }

    private fun launchCountrySelectFlow(country: Pair<Country?, Forex?>, requestCode: Int) {
        // -1 means the click has no adapter position
        if (requestCode != -1) {
            val model = viewModel
            val selected = country.first
            val forex = country.second
            model.setLoading(false)
            // The selection is stored on the view model, then the country code is sent on the io
            // scheduler; success is ignored, and errors reach handleError on the main thread.
            model.selectedCountry = selected
            val preferences = SpherePreferences()
            preferences.countryCode = selected?.code
            val repository = model.sphereRepository
            val userId = repository.userProvider.getUserId()
            val request = PreferencesUpdateRequest(countryCode = preferences.countryCode)
            val disposable = repository.sphereApi.updatePreferences(userId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { model.handleError(it) })
            // Kept in the view model's disposables, so the view model rather than this fragment
            // holds the subscription.
            model.disposables += disposable
            // The event is sent right after the request starts, without waiting for it to finish;
            // when there is no Forex, only the preference is saved.
            if (forex != null) {
                model.sendEvent(SphereSelectCountryViewModel.Event.CountrySelected(forex))
            }
        } else if (country.first == null) {
            // The footer's "More" lists every country, as a cleared search does.
            _adapter.run {
                // Turning on isFiltered drops the header and footer: 3 countries go from 5 rows to
                // 3, all taken from filteredCountries.
                isFiltered = true
                displayedCountries.clear()
                displayedCountries.addAll(filteredCountries)
                notifyDataSetChanged()
            }
        }
    }
}
