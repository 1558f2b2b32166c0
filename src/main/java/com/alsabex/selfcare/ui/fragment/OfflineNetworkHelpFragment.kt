/*
 * Builds the offline-roaming network help screen. After the view is created it fills a header, a
 * subheader with a tappable segment and a vertical list of setup guides for Android and iOS, then
 * hides the footer. The host activity, if it is a MapFragmentFactory, is captured in onAttach and
 * later asked to create screens when links are tapped. Guide steps are GuideItem values built from
 * string resources and handed to PlatformHelpAdapter, which nests a GuideItemAdapter per platform.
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

class OfflineNetworkHelpFragment : BaseFragment() {
    /**
     * Null when the host is not a MapFragmentFactory; link taps then do nothing.
     */
    private var listener: MapFragmentFactory? = null
    /**
     * Set in onViewCreated; reading these before then throws.
     */
    lateinit var tvHeader: TextView
    lateinit var tvSubHeader: TextView
    lateinit var tvFooter: TextView

    /**
     * Tag and screen name are both the runtime class's simple name.
     */
    override fun getTagName(): String {
        return javaClass.simpleName
    }

    override fun getScreenName(): String {
        return javaClass.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.offline_roaming_menu_setup)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null for a host of another type instead of throwing.
        this.listener = context as? MapFragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the container's context rather than with the passed inflater.
        val mInflater = LayoutInflater.from(container?.context)
        return mInflater.inflate(R.layout.cc_fragment_offline_network_help_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvHeader = view.findViewById(R.id.tvHeader)
        tvSubHeader = view.findViewById(R.id.tvSubHeader)
        tvFooter = view.findViewById(R.id.tvFooter)

        val helpList: RecyclerView = view.findViewById(R.id.rvNetworkHelp)


        val androidPlatform = getString(R.string.offline_roaming_help_android_platform)
        // Four steps are built. The third has a header made by SpanUtils with a clickable part
        // wired to clickSpan, which calls createFragment(14006, false).
        val androidItems = arrayListOf(
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_android_header_1),
                getString(R.string.offline_roaming_help_android_description_1)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_android_header_2),
                getString(R.string.offline_roaming_help_android_description_2)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                SpanUtils.buildClickableSpannable(
                    context,
                    R.string.offline_roaming_help_android_header_3,
                    R.string.offline_roaming_help_android_header_31,
                    clickSpan
                ), getString(R.string.offline_roaming_help_android_description_3)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_android_header_4),
                getString(R.string.offline_roaming_help_android_description_4)
            )
        )
        // The two literals differ, so this test is true as written and the third, clickable step
        // is removed, leaving three steps.
        if (!"au".equals(other = "sg", ignoreCase = true)) {
            androidItems.removeAt(2)
        }
        val androidHelp = PlatformHelpAdapter.OfflineRoamingPlatformHelp(
            platform = androidPlatform,
            list = androidItems
        )

        val iosPlatform = getString(R.string.offline_roaming_help_ios_platform)
        val iosItems = arrayListOf(
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_ios_header_1),
                getString(R.string.offline_roaming_help_ios_description_1)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_ios_header_2),
                getString(R.string.offline_roaming_help_ios_description_2)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                SpanUtils.buildClickableSpannable(
                    context,
                    R.string.offline_roaming_help_ios_header_3,
                    R.string.offline_roaming_help_ios_header_31,
                    clickSpan
                ), getString(R.string.offline_roaming_help_ios_description_3)
            ),
            PlatformHelpAdapter.OfflineRoamingPlatformHelp.GuideItem(
                getString(R.string.offline_roaming_help_ios_header_4),
                getString(R.string.offline_roaming_help_ios_description_4)
            )
        )
        if (!"au".equals(other = "sg", ignoreCase = true)) {
            iosItems.removeAt(2)
        }
        val iosHelp = PlatformHelpAdapter.OfflineRoamingPlatformHelp(
            platform = iosPlatform,
            list = iosItems
        )

        val helps = listOf(androidHelp, iosHelp)
        helpList.adapter = PlatformHelpAdapter(helps)
        helpList.layoutManager = LinearLayoutManager(helpList.context, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is off so this list moves with its scrolling parent instead of
        // scrolling on its own.
        helpList.isNestedScrollingEnabled = false



        tvHeader.text = getString(R.string.offline_roaming_network_help_header)
        // Link movement is needed for the subheader's clickable span to receive taps.
        tvSubHeader.movementMethod = LinkMovementMethod.getInstance()
        // SpanUtils combines the subheader and skip_last_segment strings with a span whose tap
        // calls createFragment(14005, false) when a listener is set.
        val spannable = SpanUtils.buildClickableSpannable(
            context,
            R.string.offline_roaming_network_help_subheader,
            R.string
                .offline_roaming_network_help_skip_last_segment,
            object : ClickableSpan() {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener!!.createFragment(14005, false)
                    }
                }

            })

        tvSubHeader.text = spannable
        tvFooter.visibility = View.GONE
    }

    /**
     * Initialized at construction, so it already exists when onViewCreated uses it even though it
     * appears later in the class. Tapping it calls createFragment(14006, false) when a listener is
     * set.
     */
    private val clickSpan = object : ClickableSpan() {
        override fun onClick(v: View) {
            if (listener != null) {
                listener!!.createFragment(14006, false)
            }
        }
    }

    companion object Factory {
        /**
         * Stores args as the fragment's arguments, so they survive when the framework recreates
         * the fragment.
         */
        fun newInstance(args: Bundle?): OfflineNetworkHelpFragment {
            val fragment = OfflineNetworkHelpFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
