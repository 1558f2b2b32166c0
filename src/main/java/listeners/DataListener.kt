package listeners

import app.listeners.DashboardDataListener
import app.referral.CountryInfo
import app.services2.OperationResult
import app.services2.ResultManager
import com.alsabex.api.model.account.CountryModel

/** Told of the country list: its popular countries first, then all of them. */
interface DataListener {
    fun onCountriesLoaded(result: OperationResult, topList: List<CountryModel>?, allCountries: List<CountryModel>?)

    /**
     * A registered account listener that takes the country list result (its items, all countries
     * then the popular ones) as picker rows.
     */
    abstract class ResultListener : DashboardDataListener.Subscriber(), DataListener {
        override fun onItemsLoaded(manager: ResultManager, featured: List<CountryInfo>?, recent: List<CountryInfo>?) {
            onCountriesLoaded(manager, recent?.map(::toModel), featured?.map(::toModel))
        }

        private fun toModel(country: CountryInfo) =
            CountryModel(country.alpha2Code.orEmpty(), country.name.orEmpty(), "+${country.prefix}")
    }
}
