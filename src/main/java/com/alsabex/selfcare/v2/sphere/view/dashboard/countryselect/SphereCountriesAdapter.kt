/*
 * Feeds a RecyclerView with countries, each row showing a flag, a name and the exchange rate from
 * the base currency to that country's currency. The fragment fills countries, filteredCountries,
 * currencyMap, baseCurrency and displayedCountries and then notifies, and baseCurrency must be set
 * before any row binds. While isFiltered is false, a header sits at position 0 and a footer
 * follows the last country; once it is true, only countries are shown. Row clicks and the footer
 * button both report through onCountryClick.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.di.GlideHelper
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.Forex
import app.databinding.ItemSphereCountryBinding
import app.databinding.ListButtonFooterViewBinding
import app.databinding.ListItemCountryHeaderBinding
import kotlin.Pair
import ui.binding.BindingHolder

/**
 * onCountryClick receives a country with its Forex and the holder's adapter position, or two nulls
 * and -1 from the footer.
 */
internal class SphereCountriesAdapter(val onCountryClick: (Pair<Country?, Forex?>, Int) -> Unit) :
    RecyclerView.Adapter<BindingHolder<*, SphereCountriesAdapter.CountryViewHolderData>>(), Filterable {

    /**
     * Switches between the header-countries-footer layout and the plain list; getItemCount,
     * getItemViewType and onBindViewHolder all read it, so change it only together with
     * notifyDataSetChanged.
     */
    var isFiltered = false
    lateinit var baseCurrency: Currency
    var currencyMap: Map<String, Currency>? = null
    var countries: List<Country> = emptyList()
    var filteredCountries: List<Country> = countries
    /**
     * Holds the rows actually shown; while the header is present, an index into this list is one
     * less than the adapter position.
     */
    val displayedCountries = ArrayList<Country>()
    private val filterLazy = lazy { CountryFilter(this) }

    /**
     * Builds the row model on demand; the second currency is null when currencyMap is null or has
     * no entry for the country's currencyCode.
     */
    private fun getCountryItem(position: Int): CountryViewHolderData {
        return CountryViewHolderData(displayedCountries[position], Forex(baseCurrency, currencyMap?.get(displayedCountries[position].currencyCode)))
    }

    override fun getFilter(): Filter {
        return filterLazy.value
    }

    override fun getItemCount(): Int {
        if (isFiltered) {
            return displayedCountries.size
        } else {
            // The header and footer add two rows: 3 countries give 5 items, with the header at 0,
            // countries at 1 to 3 and the footer at 4.
            return displayedCountries.size + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isFiltered -> ViewTypes.CONTENT.ordinal
            position == 0 -> ViewTypes.HEADER.ordinal
            position == displayedCountries.size + 1 -> ViewTypes.FOOTER.ordinal
            else -> ViewTypes.CONTENT.ordinal
        }
    }

    override fun onBindViewHolder(holder: BindingHolder<*, CountryViewHolderData>, position: Int) {
        if (isFiltered) {
            holder.bind(position, getCountryItem(position))
        } else if (position > 0 && position < (displayedCountries.size + 1)) {
            holder.bind(position - 1, getCountryItem(position - 1))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<*, CountryViewHolderData> {
        return when (viewType) {
            ViewTypes.HEADER.ordinal -> HeaderViewHolder(
                ListItemCountryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            ViewTypes.FOOTER.ordinal -> FooterViewHolder(
                ListButtonFooterViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> CountryViewHolder(
                ItemSphereCountryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    private inner class HeaderViewHolder(binding: ListItemCountryHeaderBinding) :
        BindingHolder<ListItemCountryHeaderBinding, CountryViewHolderData>(binding) {

        override fun bind(position: Int, item: CountryViewHolderData) {
        }
    }

    private inner class FooterViewHolder(binding: ListButtonFooterViewBinding) :
        BindingHolder<ListButtonFooterViewBinding, CountryViewHolderData>(binding) {

        init {
            // The footer carries no country, so it reports no position
            binding.root.findViewById<Button>(R.id.settings_button).setOnClickListener {
                onCountryClick(Pair(null, null), -1)
            }
        }

        override fun bind(position: Int, item: CountryViewHolderData) {
        }
    }

    inner class CountryViewHolder(binding: ItemSphereCountryBinding) :
        BindingHolder<ItemSphereCountryBinding, CountryViewHolderData>(binding) {

        override fun bind(position: Int, item: CountryViewHolderData) {
            item.country.run {
                GlideHelper.withView(binding.flagImage).load(flag.url).circleCrop().into(binding.flagImage)
                binding.countryName.text = name
                binding.currencyText.text = item.forex.formattedRate()
            }
            binding.root.setOnClickListener {
                // adapterPosition counts the header, so it is not an index into
                // displayedCountries; a holder with no position reports -1, and the fragment then
                // takes the footer branch, which does nothing for a non-null country.
                onCountryClick(Pair(item.country, item.forex), adapterPosition)
            }
        }
    }

    private enum class ViewTypes {
        HEADER, CONTENT, FOOTER
    }

    data class CountryViewHolderData(val country: Country, val forex: Forex)

}
