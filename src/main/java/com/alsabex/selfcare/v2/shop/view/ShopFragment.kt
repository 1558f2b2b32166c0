/*
 * Hosts the shop's tabs in a pager and chooses the opening tab from the integer
 * "shop_deeplink_path" in the arguments or params. Deep links that arrive later go through
 * onParamsChanged. It moves the pager and, when a non-empty "source" is given, hands the bundle to
 * that page's fragment. Selecting a tab records an analytics screen name for it. After the view is
 * built, a rating dialog may appear, depending on how long ago the last roam boost purchase was.
 * selectedPage lives in the companion, so it is shared by every instance and outlives any one of
 * them.
 */
package com.alsabex.selfcare.v2.shop.view

import shop.analytics.ShopTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alsabex.commonui.views.viewpager.LockableViewPager
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.dialog.delight.DeferredActions
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.CommonUtils
import com.google.android.material.tabs.TabLayout
import crash.CrashReporter
import java.time.Instant
import logging.AppLogger
import ui.map.MapFragmentFactory
import org.koin.android.ext.android.inject
import app.userprefs.CredentialsPreferences
import app.userprefs.UserPreferences

class ShopFragment : BaseFragment() {

    private lateinit var viewPager: LockableViewPager
    private lateinit var tabLayout: TabLayout

    internal var pagerAdapter: ShopPageManager? = null

    private val preferences by inject<UserPreferences>()
    private val shopRepository by inject<CredentialsPreferences>()
    internal val deviceHelper = inject<ShopTracker>()

    /**
     * Stays null when the host context does not implement MapFragmentFactory.
     */
    private var listener: MapFragmentFactory? = null

    override fun getTitle() = "ShopFragment"
    override fun getTagName() = "ShopFragment"

    /** The screen name of the selected tab; getScreenName answers with it once a tab is picked. */
    private var tabScreenName: String? = null

    private fun setScreenName(name: String) {
        tabScreenName = name
    }

    /**
     * The page listener is added after the first currentItem is set, so until the user changes tab
     * the base class screen name is used.
     */
    override fun getScreenName(): String? = tabScreenName ?: super.getScreenName()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this exact request and result pair stores 0 as the purchase date, which the roam
        // boost check treats as no purchase; any other result goes to the base class.
        if (requestCode == 100000001 && resultCode == 100100002) {
            preferences.setLong(0L, "roam_boost_last_purchase_date")
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? MapFragmentFactory
    }


    override fun onParamsChanged() {
        if (!params.isEmpty) {
            // A value of -1 marks the key as absent; only a tab index of 0 or more moves the
            // pager.
            val tabToOpen   = params.getInt("shop_deeplink_path", -1)

            if (tabToOpen >= 0) {
                selectedPage = params.getInt("shop_deeplink_path", -1)
                viewPager.currentItem = selectedPage

                params.getString("source")?.let { source ->
                    if (source.isNotEmpty()) {
                        // The bundle becomes the adapter's arguments and is set as params on the
                        // fragment the adapter returns for the selected index.
                        pagerAdapter?.let { adapter ->
                            params?.let { bundle ->
                                adapter.arguments = bundle
                                (adapter.getItem(selectedPage) as BaseFragment).params = adapter.arguments
                            }
                        }
                    }
                }
            }
        }

        // The key is removed whether or not it was used, so a later params change does not jump to
        // the same tab again.
        params.remove("shop_deeplink_path")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // On becoming visible, the fragment's arguments replace whatever params held.
            params = arguments
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View {
        // A shop first opened by a deep link has the tab in its arguments: the visible hint that
        // copies them to params comes only to a shop already added.
        selectedPage = (arguments ?: params).getInt("shop_deeplink_path", 0)

        val view = inflater.inflate(R.layout.fragment_shop, container, false)
        viewPager = view.findViewById(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)

        return view
    }


    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        // The child fragment manager keeps the pages nested in this fragment, and the adapter gets
        // the original arguments.
        pagerAdapter = ShopPageManager(
            manager = childFragmentManager,
            context = viewPager.context,
            arguments = arguments,
            credentialsPreferences = shopRepository
        )

        viewPager.apply {
            // Keeps two pages on each side of the current one alive, so nearby tabs are not
            // rebuilt on every switch.
            offscreenPageLimit = 2
            adapter = pagerAdapter
            currentItem = selectedPage
            swipeLocked = true
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Each index maps to a fixed label, for example tab 5 gives "Roam Boost,
                // ShopFragment"; indexes above 8 keep the previous name.
                override fun onPageSelected(tab: Int) {
                    selectedPage = tab
                    when (tab) {
                        0 -> {
                            setScreenName("Phone Plans, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        1 -> {
                            setScreenName("Tablet Plans, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        2 -> {
                            setScreenName("Security, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        3 -> {
                            setScreenName("Data, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        4 -> {
                            setScreenName("Watch, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        5 -> {
                            setScreenName("Roam Boost, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        6 -> {
                            setScreenName("Featured Plans, ${this@ShopFragment.javaClass.simpleName}")
                        }
                        7 ->
                            setScreenName("Special Offers, ${this@ShopFragment.javaClass.simpleName}")

                        8 -> {
                            setScreenName("1GB Top-up, ${this@ShopFragment.javaClass.simpleName}")
                        }
                    }
                    // When the arguments carry a non-empty source, params are reset to them on
                    // every tab change.
                    if (arguments?.getString("source")?.isNotEmpty() == true) {
                        params = arguments
                    }
                }
            })
        }

        // Builds one tab per adapter page and links tab taps and pager position both ways.
        tabLayout.setupWithViewPager(viewPager)

        if (context != null) {
            (viewPager.adapter?.count ?: 1).let { count ->
                if (count > 1)
                    tabLayout.visibility = View.VISIBLE
                else
                    tabLayout.visibility = View.GONE
            }
        }

        // Fixed to ROAM_BOOST, so only the first when branch runs.
        val deferredAction = DeferredActions.ROAM_BOOST
        if (isActivityAlive()) {
            val deferredActionHelper = DelightDialogHelper(navigator)
            val fragmentManager = childFragmentManager
            try {
                when (deferredAction) {
                    DeferredActions.ROAM_BOOST -> {
                        // Show the delight dialog once enough time has passed since the last roam boost purchase
                        val interval = deferredAction.interval
                        // Unless the flag forces the dialog, a missing (0) purchase date hides it.
                        // So does a gap shorter than the interval: with an interval of 7, a
                        // daysBetween of 3 hides it, and 7 or more shows it.
                        val shouldShow = if (!deferredActionHelper.featureFlags.alwaysShowRatingDialog()) {
                            val lastPurchaseDate = deferredActionHelper.userPrefs.getLong("roam_boost_last_purchase_date", 0L)
                            !(lastPurchaseDate == 0L ||
                                CommonUtils.daysBetween(lastPurchaseDate, Instant.now().toEpochMilli()) < interval)
                        } else {
                            true
                        }
                        if (shouldShow) {
                            // Attached to the child fragment manager, so the dialog belongs to
                            // this fragment.
                            deferredActionHelper.showRatingDialog(fragmentManager, "ShopFragment", true, false)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } catch (e: Exception) {
                // Any failure in the check or the dialog is logged and reported, not rethrown, so
                // the shop still opens.
                AppLogger.error(e)
                CrashReporter.getInstance().logException(e)
            }
        }

        // Done last, after the pager and adapter exist, so later params handling can move the
        // pager.
        params = arguments
    }

    companion object {
        /**
         * Overwritten in onCreateView on every view creation and updated by each page selection.
         */
        private var selectedPage = 0
    }
}
