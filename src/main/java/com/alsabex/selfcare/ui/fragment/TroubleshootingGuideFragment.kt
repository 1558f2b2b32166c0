/*
 * Shows a troubleshooting guide: five steps from string resources in a vertical, divided
 * RecyclerView through NetworkHelpAdapter, which numbers them from 1. Below the list, a
 * send-report view is hidden unless network diagnosis is enabled in FeatureFlags. The host
 * activity is kept as callbacks when it implements MapFragmentFactory.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ContactClickListener
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import ui.map.MapFragmentFactory

class TroubleshootingGuideFragment : BaseFragment() {

    override fun getTagName(): String {
        return "k0"
    }

    override fun getScreenViewName(): String {
        return TroubleshootingGuideFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.troubleshooting_guide)
    }

    lateinit var sendReportView: TextView
    lateinit var recyclerView: RecyclerView
    @JvmField
    var callbacks: MapFragmentFactory? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement MapFragmentFactory leaves callbacks null
        // instead of throwing.
        this.callbacks = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates using the parent group's context.
        return LayoutInflater.from(group?.context).inflate(R.layout.cc_fragment_offline_network_help_view, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        sendReportView = view.findViewById<TextView>(R.id.tvSendReport)
        recyclerView = view.findViewById<RecyclerView>(R.id.rvNetworkHelp)
        val list = ArrayList<CharSequence>()
        // List order sets the displayed numbering, so option12 appears as step 1, followed by
        // options 2 to 5.
        list.add(getString(R.string.report_data_fragment_basic_troubleshooting_option12))
        list.add(getString(R.string.report_data_fragment_basic_troubleshooting_option2))
        list.add(getString(R.string.report_data_fragment_basic_troubleshooting_option3))
        list.add(getString(R.string.report_data_fragment_basic_troubleshooting_option4))
        list.add(getString(R.string.report_data_fragment_basic_troubleshooting_option5))
        val adapter = NetworkHelpAdapter(list)
        recyclerView.adapter = adapter
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical layout
        // manager set next.
        recyclerView.addItemDecoration(DividerItemDecoration(context, 1))
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // When diagnosis is disabled the view is GONE, so the click listener set below cannot be
        // triggered.
        if (!FeatureFlags.getInstance().isNetworkDiagnosisEnabled()) {
            sendReportView.visibility = View.GONE
        }
        sendReportView.setOnClickListener(ContactClickListener(5,this))
    }

    companion object {
        const val NO_VALUE = 0
    }
}
