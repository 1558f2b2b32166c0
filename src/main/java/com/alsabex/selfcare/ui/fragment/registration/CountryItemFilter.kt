/*
 * Narrows the adapter's country list by a search query. performFiltering builds the matches from
 * adapter.allCountries. publishResults writes them into displayedItems and switches the adapter to
 * the flat layout. A null result leaves the list untouched.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.annotation.SuppressLint
import android.widget.Filter
import com.alsabex.api.model.account.CountryModel

class CountryItemFilter(private val adapter: CountryItemAdapter) : Filter() {
    @SuppressLint("DefaultLocale")
    override fun performFiltering(charSequence: CharSequence?): FilterResults? {
        // Searches always cover the full list, even while only the top list is shown.
        var contentList = adapter.allCountries
        var result: FilterResults? = null
        val filterQuery = charSequence.isNullOrEmpty()
        if (filterQuery) {
            // if query empty, show all countries in show-all mode, otherwise leave the list unchanged
            if (adapter.showAll) {
                result = FilterResults()
                result.values = adapter.allCountries
                result.count= adapter.allCountries.size
            }
        } else {
            // find all countries with matching name or code
            result = FilterResults()
            result.values = contentList.filter {
                // Names match ignoring case, but code labels must match case exactly. The query
                // "an" matches the names "Japan" and "ANGOLA".
                it.name.contains(charSequence!!, true) || it.codeLabel.contains(charSequence, false)
            }
            result.count = (result.values as List<CountryModel>).size
        }
        return result
    }

    override fun publishResults(charSequence: CharSequence?, result: FilterResults?) {
        if (result != null) {
            // Any published result switches the adapter to flat mode, which drops the header and
            // footer until the fragment's next load resets showAll.
            adapter.showAll = true
            adapter.displayedItems.clear()
            adapter.displayedItems.addAll(result.values as List<CountryModel>)
            adapter.notifyDataSetChanged()
        } 
    }
}
