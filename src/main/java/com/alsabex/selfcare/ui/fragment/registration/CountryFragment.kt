/*
 * Shows a searchable list of countries and passes the tapped one to the host. onViewCreated builds
 * a CountryItemAdapter and calls account storage's getCountryList. The callback is added in
 * onStart and removed in onStop; it receives the loaded lists and fills the adapter. The menu's
 * SearchView starts disabled, is enabled only after a successful load, and sends each text change
 * through the adapter's filter. The arguments decide whether the full alphabetical list or the
 * short top list is shown, and which ISO code is marked.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.services2.OperationResult
import com.alsabex.api.model.account.CountryModel
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.AppearItemAnimator
import com.alsabex.selfcare.util.ViewUtils
import listeners.DataListener
import ui.map.MapFragmentFactory

class CountryFragment : BaseFragment() {

    companion object Factory {
        /**
         * show_all is read back in onViewCreated to choose between the full list and the top list
         * with header and footer. The keys must match those reads exactly.
         */
        fun newInstance(isFromSettings: Boolean, showAll: Boolean) : CountryFragment {
            return CountryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_FROM_SETTINGS", isFromSettings)
                    putBoolean("show_all", showAll)
                }
            }
        }
    }

    override fun getTagName() = "CountryFragment2"
    lateinit var rvData : RecyclerView
    lateinit var adapter : CountryItemAdapter
    /**
     * Null when the host context does not implement MapFragmentFactory. In that case tapping a
     * country only hides the keyboard.
     */
    var listener80 : MapFragmentFactory? = null
    /**
     * Copied from the show_all argument in onViewCreated and pushed into the adapter on every
     * successful load.
     */
    var showAll :Boolean = false
    /**
     * One instance is kept so that onStop removes the same object that onStart added.
     */
    private val countryListCallback = CountryListCallback()
    override fun getMenuResId() = R.menu.action_search_menu
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: SearchView

    private inner class CountryListCallback : DataListener.ResultListener(){
        /**
         * A null top list becomes empty. The full list is copied into a name-sorted list, so
         * [Spain, Chile] becomes [Chile, Spain], and a null full list also becomes empty.
         */
        override fun onCountriesLoaded(result: OperationResult, topList: List<CountryModel>?, allCountries: List<CountryModel>?) {
            if (result.success) {
                val topCountries = topList ?: emptyList()
                val shouldSort = allCountries?.sortedWith() { first, second ->
                    compareValues(first.name, second.name)
                } ?: emptyList()
                show(topCountries, shouldSort)
                searchView.isEnabled = true
            } else {
                // On failure the adapter keeps whatever lists it already had, and only the search
                // field is turned off.
                searchView.isEnabled = false
            }
        }

        /**
         * Replaces the adapter's state in one pass: both source lists, then the mode flag, then
         * displayedItems from the list that mode selects. Resetting showAll here also undoes the
         * flat mode that an earlier search result switched on. A full redraw is needed because the
         * header, the footer and the item count all change with the mode.
         */
        private fun show(topCountries: List<CountryModel>, allCountries: List<CountryModel>) {
            adapter.topCountries = topCountries
            adapter.allCountries = allCountries
            adapter.showAll = showAll
            adapter.displayedItems.clear()
            if (showAll) {
                adapter.displayedItems.addAll(adapter.allCountries)
            } else {
                adapter.displayedItems.addAll(adapter.topCountries)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun getScreenViewName(): String {
        var shouldShowTitle = false
        if (arguments != null) {
            shouldShowTitle = arguments!!.getBoolean("IS_FROM_SETTINGS")
        }
        return "Rates Country List"

    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_country)
    }

    /**
     * The search field stays disabled until onCountriesLoaded reports success. The close icon and
     * text colours are set through the SearchView's internal view ids, and the ?. calls skip any
     * view that is not found.
     */
    override fun onMenuCreated(menu: Menu?) {
        if (menu != null) {
            searchItem = menu.findItem(R.id.search);
            searchItem.setIcon(R.drawable.ic_search_black_24dp);

            searchView = searchItem.actionView as SearchView
            searchView.isEnabled = false
            searchView.queryHint = getString(R.string.search)
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.setImageResource(R.drawable.ic_close_black_24dp);
            searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.apply {
                setHintTextColor(ContextCompat.getColor(this.context, R.color.colorEditTextHint))
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
            }

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false lets the SearchView run its default submit handling after focus
                // is dropped. Filtering has already happened as the text changed.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.clearFocus()
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {

                    // Every change goes through CountryItemFilter, including clearing the field.
                    // An empty query in top-list mode leaves the list as it is.
                    adapter.filter.filter(newText)

                    return true
                }

            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener80 = context  as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Required so the options menu, and with it the search field, is created for this
        // fragment.
        setHasOptionsMenu(true)
        val bottomView = inflater.inflate(R.layout.fragment_country_2, container, false)
        return createBaseView(inflater, bottomView, container, null)
    }

    override fun onStart() {
        super.onStart()
        // The callback is registered only while the fragment is started. onStop removes the same
        // object.
        helper.orderApi.repository.addDashboardListenerWithHandler(countryListCallback , mainHandler )
    }

    override fun onStop() {
        super.onStop()

        helper.orderApi.repository.removeDashboardListener(countryListCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvData = view.findViewById(R.id.rvData)
        // The selected ISO is taken from the arguments first, with params as the fallback. A null
        // value leaves no row marked.
        val selectedIso = arguments?.getString("country_iso") ?: params?.getString("country_iso")
        showAll = arguments?.getBoolean("show_all") ?: false
        adapter = CountryItemAdapter(selectedIso, { country, position ->
            // on click
            if (country.iso.length > 0) {
                listener80?.let {
                    it.createFragmentWithArgs(5004, false, Bundle().apply {
                        putString("country_iso", country.iso)
                        putString("country_name", country.name)
                        })
                }
            }

            // Runs on every tap, whether or not a country was passed on.
            ViewUtils.hideKeyboard(view)
        } )

        rvData.adapter = adapter
        rvData.layoutManager = LinearLayoutManager(rvData.context)
        rvData.itemAnimator = AppearItemAnimator(rvData.context)
        // Nothing is returned here. Rows appear once onCountriesLoaded reaches the listener
        // registered in onStart.
        helper.accountApi.storage.getCountryList()

    }



}
