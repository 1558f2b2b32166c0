/*
 * Shows a help screen with a table of roaming countries and preferred carriers above a subheader
 * that contains a link. onViewCreated builds the table rows from string resources and passes them
 * to a RoamingPartnerAdapter with a vertical LinearLayoutManager. The subheader combines bold text
 * and a link, and tapping the link asks navigationHost to create another screen. navigationHost is
 * set in onAttach and stays null when the host context is not a MapFragmentFactory.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.SpanUtils
import ui.map.MapFragmentFactory

class RoamingPartnerHelpFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(arguments: Bundle?): RoamingPartnerHelpFragment {
            val fragment = RoamingPartnerHelpFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var subheader: TextView

    var navigationHost: MapFragmentFactory? = null

    override fun getToolbarTitle(): String = getString(R.string.preferred_carrier_header)

    override fun getFragmentName(): String = "r0"

    override fun getTagName(): String = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationHost = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LayoutInflater
                    .from(container?.context)
                    .inflate(R.layout.cc_fragment_offline_roaming_partner_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subheader = view.findViewById(R.id.tvSubheader)

        // RecyclerView
        val roamingPartnerList: RecyclerView = view.findViewById(R.id.rvNetworkHelp)
        val listItems = ArrayList<RoamingPartnerAdapter.RoamingCarrier>()
        // The first row holds the column titles, so it sits at position 0 and the adapter shades
        // it grey like every even row.
        listItems.add(RoamingPartnerAdapter.RoamingCarrier(resources.getText(R.string.country_header), resources.getText(R.string.preferred_carrier_header)))
        val carrierArray = resources.getStringArray(R.array.roaming_carriers)
        for (carrier in carrierArray) {
            // Each array entry must contain a ";" that separates country and carrier, so
            // "CountryA;CarrierB" gives country "CountryA" and carrier "CarrierB". Any fields
            // after the second are ignored, and an entry without ";" makes items[1] throw
            // IndexOutOfBoundsException.
            val items = carrier.split(";")
            listItems.add(RoamingPartnerAdapter.RoamingCarrier(items[0], items[1]))
        }
        // The adapter and layout manager both use the RecyclerView's own context, which meets the
        // adapter's need for a non-null context.
        roamingPartnerList.adapter = RoamingPartnerAdapter(listItems, roamingPartnerList.context)
        roamingPartnerList.layoutManager = LinearLayoutManager(roamingPartnerList.context, LinearLayoutManager.VERTICAL, false)

        // Subheader
        subheader.movementMethod = LinkMovementMethod.getInstance()
        subheader.text = SpanUtils.buildBoldClickableSpannable(subheader.context,
                R.string.offline_roaming_carrier_description,
                listOf(R.string.offline_roaming_carrier_description_bold),
                R.string.offline_roaming_carrier_description_link,
                object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When navigationHost is null the safe call skips this, so tapping the link does
                // nothing.
                navigationHost?.createFragment(5001, false)
            }
        })
    }
}
