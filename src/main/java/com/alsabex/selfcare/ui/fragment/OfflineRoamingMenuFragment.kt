/*
 * Shows the offline roaming menu screen. newInstance attaches the given Bundle as the fragment's
 * arguments. onAttach keeps the host context as a MapFragmentFactory when it implements one.
 * onViewCreated binds the rates, title and footer views and wires the setup and rates taps to
 * listener objects. It also turns part of the footer text into a link that opens a help article.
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
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.FragmentActionClickListener
import com.alsabex.selfcare.ui.bills.ViewClickListener
import com.alsabex.selfcare.util.SpanUtils
import ui.map.MapFragmentFactory

class OfflineRoamingMenuFragment : BaseFragment() {

    companion object Factory {
        /**
         * The Bundle is stored unchanged, and a null Bundle leaves the fragment without arguments.
         */
        fun newInstance(arguments: Bundle?): OfflineRoamingMenuFragment {
            val fragment = OfflineRoamingMenuFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var rates: TextView
    private lateinit var ratesTitle: TextView
    private lateinit var footer: TextView

    /**
     * Stays null when the attaching context is not a MapFragmentFactory, because the safe cast
     * yields null instead of throwing.
     */
    var navigationHost: MapFragmentFactory? = null

    override fun getToolbarTitle(): String = getString(R.string.offline_roaming_menu_title)

    override fun getFragmentName(): String = "OfflineRoamingMenuFragment"

    override fun getTagName(): String = "OfflineRoamingMenuFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationHost = context as? MapFragmentFactory
    }

    /**
     * Inflates through LayoutInflater.from(context) rather than the supplied inflater;
     * attachToRoot is false so the fragment machinery adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            LayoutInflater
                    .from(context)
                    .inflate(R.layout.cc_fragment_offline_network_menu_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields are first set here, so reading them before onViewCreated throws
        // UninitializedPropertyAccessException.
        rates = view.findViewById(R.id.offlineRoamingMenuRates)
        ratesTitle = view.findViewById(R.id.offlineRoamingMenuRatesTitle)
        footer = view.findViewById(R.id.offlineRoamingMenuFooter)

        val setup: TextView = view.findViewById(R.id.offlineRoamingMenuSetup)
        setup.setOnClickListener(FragmentActionClickListener(3, this))

        // Rates are only shown for the "sg" country code
        if ("au".equals("sg", ignoreCase = true)) {
            rates.visibility = View.VISIBLE
            ratesTitle.visibility = View.VISIBLE
        }
        rates.setOnClickListener(ViewClickListener(4, this))

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan set
        // below.
        footer.movementMethod = LinkMovementMethod.getInstance()
        // The full footer text and the link text come from separate string resources, and the span
        // is applied to the link text.
        footer.text = SpanUtils.buildClickableSpannable(footer.context, R.string.offline_roaming_menu_footer_full,
                R.string.offline_roaming_menu_footer_link, object : ClickableSpan() {
            override fun onClick(widget: View) {
                // activity is null once the fragment is detached, and in that case the tap does
                // nothing.
                val activity = activity
                if (activity != null) {
                    androidx.compose.animation.core.AnalyticsHelpers.openHelpArticle(activity, "115000020734", null, 2)
                }
            }
        })
    }
}
