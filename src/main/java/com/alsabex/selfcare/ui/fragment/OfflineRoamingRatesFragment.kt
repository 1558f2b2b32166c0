/*
 * Builds the offline roaming rates screen. It has a clickable footer, a tappable header text and a
 * vertical list of top countries with their rates. The host is captured in onAttach as an optional
 * MapFragmentFactory, and the footer link calls it. In onViewCreated the three lateinit views are
 * bound first. Then the string array is parsed into RoamingCarrier rows, and the adapter, linear
 * layout manager and divider are attached.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bills.BillsClickDispatcher
import com.alsabex.selfcare.util.SpanUtils
import ui.map.MapFragmentFactory

class OfflineRoamingRatesFragment : BaseFragment() {

    var listener: MapFragmentFactory? = null
    override fun getTagName(): String = "OfflineRoamingRatesFragment"
    override fun getTitle(): String = "OfflineRoamingRatesFragment"
    override fun getToolbarTitle(): String = getString(R.string.screen_country)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MapFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        // requireContext throws if the fragment is not attached at inflation time.
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.cc_fragment_offline_network_rates_view, parent, false)
    }

    lateinit var offlineRoamingRates: TextView
    lateinit var offlineRoamingRatesFooter: TextView
    lateinit var offlineRoamingRatesList: RecyclerView
    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        offlineRoamingRates = view.findViewById(R.id.offlineRoamingRates)
        offlineRoamingRatesFooter = view.findViewById(R.id.offlineRoamingRatesFooter)
        offlineRoamingRatesList = view.findViewById(R.id.offlineRoamingRatesList)

        // LinkMovementMethod is what routes taps to the ClickableSpan built on the next line.
        offlineRoamingRatesFooter.movementMethod = LinkMovementMethod.getInstance()
        offlineRoamingRatesFooter.text = SpanUtils.buildClickableSpannable(
            offlineRoamingRatesFooter.context,
            R.string.offline_roaming_rates_footer_full,
            R.string.offline_roaming_rates_footer_link,
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Requests screen id 5001 from the host. If the host is not a
                    // MapFragmentFactory, the listener is null and nothing happens.
                    listener?.createFragment(5001, false)
                }
            })

        // Clicks are delegated to BillsClickDispatcher with id 3 and this fragment.
        offlineRoamingRates.setOnClickListener(BillsClickDispatcher(3, this))
        val carriers: MutableList<OfflineRoamingRatesAdapter.RoamingCarrier> = ArrayList()
        val countries: Array<String> = resources.getStringArray(R.array.top_countries)
        // Each entry is "country;rate"
        for (entry: String in countries) {
            // Destructuring reads only the first two parts. For example, "A;1.00" gives country
            // "A" and rate "1.00", and a third part is ignored. An entry with no ";" throws
            // IndexOutOfBoundsException.
            val (first, second) = entry.split(";")
            carriers.add(OfflineRoamingRatesAdapter.RoamingCarrier(first, second))
        }
        // The adapter receives the list once. Later changes to carriers are not signalled to it.
        offlineRoamingRatesList.adapter = OfflineRoamingRatesAdapter(carriers)
        offlineRoamingRatesList.layoutManager = LinearLayoutManager(offlineRoamingRatesList.context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Draws a divider between the vertical rows.
        offlineRoamingRatesList.addItemDecoration(
            DividerItemDecoration(offlineRoamingRatesList.context, DividerItemDecoration.VERTICAL)
        )
    }

    class OfflineRoamingRatesFragmentFactory {

        /**
         * Create a new instance of [OfflineRoamingRatesFragment].
         */
        fun newInstance(args: Bundle?): OfflineRoamingRatesFragment {
            return OfflineRoamingRatesFragment().apply {
                arguments = args
            }
        }
    }
}
