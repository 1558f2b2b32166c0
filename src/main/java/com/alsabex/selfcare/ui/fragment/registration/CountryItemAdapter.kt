/*
 * Binds country rows for a RecyclerView in two layouts, chosen by showAll. In the flat layout
 * every position is a country. Otherwise a header sits at position 0 and a footer after the last
 * country, so country rows shift down by one. displayedItems is the list actually shown: the
 * fragment fills it from topCountries or allCountries, and CountryItemFilter replaces it with
 * search matches and switches the adapter to the flat layout.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.CountryModel
import com.alsabex.selfcare.au.R
import logging.AppLogger

class CountryItemAdapter( private val selectedIso: String?,
                          val selectItem: (CountryModel, Int) -> Unit):
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    enum class ViewTypes {
        HEADER, CONTENT, FOOTER
    }

    var allCountries = listOf<CountryModel>()
    var topCountries =  listOf<CountryModel>()
    /**
     * Created on the first getFilter call and reused afterwards, so every search goes through one
     * filter bound to this adapter.
     */
    private val filterLazy : Lazy<CountryItemFilter> = lazy { CountryItemFilter(this) }
    override fun getFilter() = filterLazy.value
    /**
     * Item count, view types and binding all read this flag, so it must match displayedItems
     * before a change is announced.
     */
    var showAll = true
    val displayedItems = arrayListOf<CountryModel>()

    /**
     * In top-list mode, 5 displayed countries give 7 items: the header at 0, countries at 1 to 5
     * and the footer at 6. An empty list still gives 2 items, the header and the footer.
     */
    override fun getItemCount() = if(showAll) displayedItems.size else displayedItems.size + 2
    override fun getItemViewType(position: Int) =
            if (showAll) ViewTypes.CONTENT.ordinal
            else if (position == 0) ViewTypes.HEADER.ordinal
            else if (position == this.displayedItems.size + 1) ViewTypes.FOOTER.ordinal
            else ViewTypes.CONTENT.ordinal

    /**
     * Header and footer rows have nothing to bind. In top-list mode, country position p shows
     * displayedItems[p - 1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (showAll) {
            (holder as CountryViewHolder).bind(displayedItems[position])
        } else {
            AppLogger.log("binding: $position as ${holder.itemViewType}")
            // we have a header at the top of the card and a footer at the bottom
            if(position > 0 && position < this.displayedItems.size + 1) {
                (holder as CountryViewHolder).bind(displayedItems[position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.HEADER.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_country_header, parent, false)
                HeaderViewHolder(view)
            }
            ViewTypes.FOOTER.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_button_footer_view, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_country, parent, false)
                CountryViewHolder(view)
            }
        }
    }

    inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view)

    inner class CountryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val nameText = itemView.findViewById<TextView>(R.id.name)
        private val codeText = itemView.findViewById<TextView>(R.id.code_label)
        private val selectedIndicator = itemView.findViewById<ImageView>(R.id.selected_indicator)
        /**
         * Set in bind and read by the click listener, so a row reports a country only after it has
         * been bound.
         */
        var boundCountry : CountryModel? = null

        init {
            itemView.setOnClickListener {
                // In top-list mode adapterPosition counts the header, so it is one more than the
                // row's index in displayedItems.
                selectItem(boundCountry!!, adapterPosition)
            }
        }

        fun bind(countryModel: CountryModel) {
            boundCountry = countryModel
            // A null selectedIso never equals a country's ISO, so in that case no indicator is
            // shown.
            val isSelected = selectedIso == countryModel.iso
            selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
            nameText.text = countryModel.name
            codeText.text = countryModel.codeLabel

        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Only redraws every row with the current state; no data changes.
            view.findViewById<Button>(R.id.settings_button).setOnClickListener { this@CountryItemAdapter.notifyDataSetChanged() }
        }
    }
}
