/*
 * Shows the offline roaming network help screen: a header, a subheader and a hidden footer. The
 * host activity is captured in onAttach as an optional MapFragmentFactory. The subheader's
 * clickable span calls that factory when it is tapped. The views are looked up in onViewCreated,
 * so the lateinit text fields can be read only after that point. Instances come from the nested
 * factory, which passes the given Bundle through as arguments.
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
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.SpanUtils
import ui.map.MapFragmentFactory
import strings.StringResolver

class OfflineNetworkHelpFragment2 : BaseFragment() {

    /**
     * This stays null when the host does not implement MapFragmentFactory. In that case the span
     * click below does nothing.
     */
    var listener: MapFragmentFactory? = null
    override fun getTagName(): String = "s0"
    override fun getTitle(): String = OfflineNetworkHelpFragment2::class.java.simpleName
    override fun getToolbarTitle(): String = getString(R.string.offline_roaming_menu_setup)

    lateinit var tvHeader: TextView
    lateinit var tvSubHeader: TextView
    lateinit var tvFooter: TextView
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MapFragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ): View? {
        // Inflates from the parent's context, so it needs a non-null parent. The passed inflater
        // is not used.
        return LayoutInflater.from(parent!!.context)
            .inflate(R.layout.cc_fragment_offline_network_help_view, parent, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        tvHeader = view.findViewById(R.id.tvHeader)
        tvSubHeader = view.findViewById(R.id.tvSubHeader)
        tvFooter = view.findViewById(R.id.tvFooter)
        val networkHelpList: RecyclerView = view.findViewById(R.id.rvNetworkHelp)

        tvHeader.text = getString(R.string.offline_roaming_network_purchase_help_header)
        // Without LinkMovementMethod, the ClickableSpan in the subheader would not receive taps.
        tvSubHeader.movementMethod = LinkMovementMethod.getInstance()
        // Compares this build's country code with "sg"
        tvSubHeader.text = if ("au".equals("sg", ignoreCase = true)) {
            SpanUtils.buildBoldClickableSpannable(
                tvSubHeader.context,
                R.string.offline_roaming_network_purchase_help_subheader,
                StringResolver.resolveAll(R.string.offline_roaming_network_purchase_help_subheader_bold1,
                    R.string.offline_roaming_network_purchase_help_subheader_bold2),
                R.string.offline_roaming_network_purchase_help_link,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Asks the host factory for screen id 1014 with false as the second
                        // argument. A null listener skips the call.
                        listener?.createFragment(1014, false)
                    }
                }
            )
        } else {
            // With the literals "au" and "sg" the comparison is false, so this plain resource text
            // is what is shown.
            getText(R.string.offline_roaming_network_purchase_help_subheader)
        }
        // The footer is always hidden on this screen.
        tvFooter.visibility = View.GONE
    }

    class OfflineNetworkHelpFragmentFactory {
        /**
         * The args Bundle may be null; it is stored as-is as the fragment's arguments.
         */
        fun newInstance(args: Bundle?): OfflineNetworkHelpFragment2 {
            return OfflineNetworkHelpFragment2().apply {
                arguments = args
            }
        }
    }

}
