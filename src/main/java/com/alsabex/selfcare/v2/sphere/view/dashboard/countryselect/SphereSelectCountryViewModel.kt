/*
 * Loads the countries a user can pick and reports the rate for a picked one. onRefreshData fetches
 * countries for the current user on the IO scheduler and hands CountriesLoaded to onDataLoaded on
 * the main thread. sendEvent turns a CountrySelected into ForexLoaded through the same
 * onDataLoaded path. Failures from the fetch go to onError, which handleError also exposes.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import androidx.lifecycle.MutableLiveData
import app.account.AccountStore
import app.sphere.model.CountryInfo
import app.sphere.pagination.SpherePagingFactory
import app.sphere.pagination.SphereUseCase
import app.sphere.service.SphereService
import app.support.ComposeStates
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SphereSelectCountryViewModel(sphereService: SphereService, accountStore: AccountStore) :
    BaseViewModel<SphereSelectCountryViewModel.CountryEvent>() {

    var selectedCountry: Country? = null

    /**
     * getData returns this LiveData as the screen's data.
     */
    val uiState = MutableLiveData<CountryEvent>()
    /**
     * onRefreshData takes both the session and the service from this factory.
     */
    val countryRepository =
        SpherePagingFactory(sphereService, accountStore)
    val forexRepository = SphereUseCase(sphereService, accountStore)

    override fun getData(): MutableLiveData<CountryEvent> {
        return uiState
    }

    override fun onRefreshData() {
        // The id is read on each refresh, so every fetch uses whichever user is signed in at that
        // moment.
        val userId = countryRepository.userSession.getUserId()
        // The subscription joins disposables together with the view model's other work instead of
        // being held on its own.
        ComposeStates.addDisposable(
            disposables,
            countryRepository.sphereService.getCountries(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { countryInfo: CountryInfo ->
                        onDataLoaded(CountryEvent.CountriesLoaded(countryInfo))
                    },
                    {
                        it.printStackTrace()
                        // A failed fetch is logged and then takes the same error path as
                        // handleError.
                        onError(it)
                    },
                ),
        )
    }

    /**
     * CountriesLoaded comes from onRefreshData, and ForexLoaded comes from sendEvent.
     */
    sealed class CountryEvent {
        class CountriesLoaded(val countriesResponse: CountryInfo) : CountryEvent()
        class ForexLoaded(val forex: Forex) : CountryEvent()
    }

    /** What the screen reports once a country is picked: its rate against the wallet's currency. */
    sealed class Event {
        class CountrySelected(val forex: Forex) : Event()
    }

    /** The service and account the chosen country is saved through. */
    class Repository(val sphereApi: SphereService, val userProvider: AccountStore)

    /**
     * Built from the same service and account as the two repositories above.
     */
    val sphereRepository = Repository(sphereService, accountStore)

    fun setLoading(loading: Boolean) {
        /**
         * Sets the base class's isLoading value, so it must be called on the main thread.
         */
        isLoading.value = loading
    }

    fun handleError(error: Throwable) = onError(error)

    /** A picked country's rate is delivered as ForexLoaded. */
    fun sendEvent(event: Event) {
        when (event) {
            is Event.CountrySelected -> onDataLoaded(CountryEvent.ForexLoaded(event.forex))
        }
    }
}
