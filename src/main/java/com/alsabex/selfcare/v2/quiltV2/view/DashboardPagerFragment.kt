/*
 * Shows a dashboard pager of one or two pages with pull-to-refresh, where each page is a
 * QuiltV2Fragment that loads data from its own API path. onViewCreated wires up the refresh
 * layout, the adapter, the tab strip and the observers. The adapter works out the page count from
 * the stored user type and gives each page either "dashboard" or "dashboard-roaming" as its path.
 * Refresh requests and the child-scroll check go to whichever page is current, found by the tag
 * FragmentPagerAdapter gives it. The spinner is turned on by onRefresh and turned off half a
 * second after the shared QuiltStatusViewModel reports loading as false.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.controls.MediaControls
import crash.CrashReporter
import app.userprefs.CredentialsPreferences
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.MultiSimDashboardRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.dialog.DialogActionRunnable
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltStatusViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent

class DashboardPagerFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    SwipeRefreshLayout.OnChildScrollUpCallback {
    /**
     * These views and the adapter are set in onViewCreated, so onParamsChanged and
     * canChildScrollUp need that to have run first; onRefresh and the loading observer check
     * isInitialized instead.
     */
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var offlineView: View
    lateinit var viewPager: ViewPager
    lateinit var dashboardPagerAdapter: DashboardPagerAdapter
    private val quiltViewModel: QuiltStatusViewModel by sharedViewModel()
    private val dashBoardApiViewModel: DashBoardApiViewModel by sharedViewModel()
    protected val credentialsPreferences: CredentialsPreferences by KoinJavaComponent.inject(CredentialsPreferences::class.java)
    val abTestManager: MediaControls by inject()
    /**
     * Built lazily on its first read in setUpIamDialogWithABTesting, which runs at the end of
     * onViewCreated.
     */
    private val iamDialogManager: DashboardRevampRC by lazy {
        FirebaseHelper.create(DashboardRevampRC::class.java)
    }

    override fun getTagName() = TAG_NAME

    override fun getScreenViewName() = TITLE

    /**
     * The "tab" value defaults to "local", and only "roaming" or "multisim" select index 1; for
     * example tab="roaming" with show="x" posts a DialogActionRunnable with index 1. Without
     * "show", nothing is posted, and posting to viewPager runs the runnable after the pending
     * layout work.
     */
    override fun onParamsChanged() {
        arguments = params
        var tab = arguments?.getString("tab") ?: "local"
        val dialog = arguments?.getString("show")
        val startIndex = if (tab == "roaming" || tab == "multisim") 1 else 0
        dialog?.let {
            viewPager.post(
                DialogActionRunnable(
                    this,
                    startIndex,
                    it
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, containter: ViewGroup?, savedInstance: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dashboard_pager, containter, false)
    }

    /**
     * The current page reloads its own apiPath with true passed as the second argument; if it has
     * not been created yet, nothing reloads but the spinner still turns on.
     */
    override fun onRefresh() {
        if (!isResumed) {
            val crashReason = "dashboardPagerAdapter: ${this::dashboardPagerAdapter.isInitialized}" +
                    "swipeRefreshLayout: ${this::swipeRefreshLayout.isInitialized}"
            CrashReporter.getInstance().log(Throwable("onRefresh() called while not resumed!\n$crashReason"))
        }
        if (this::dashboardPagerAdapter.isInitialized) {
            dashboardPagerAdapter.findFragmentAtPosition(viewPager.currentItem)?.let {
                it.quiltViewModel.loadData(it.apiPath, true)
            }
        }
        if (this::swipeRefreshLayout.isInitialized) {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        offlineView = view.findViewById(R.id.rlOffline)
        viewPager = view.findViewById(R.id.pager)
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setOnChildScrollUpCallback(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.circlesSeconday_02)
        // The spinner shows right away and stays on until the loading observer below clears it.
        swipeRefreshLayout.isRefreshing = true
        // The adapter starts with an empty userType, so its count stays at cachedCount (0) until
        // the stored type is copied in and notifyDataSetChanged runs before the adapter is
        // attached.
        dashboardPagerAdapter = DashboardPagerAdapter(viewPager, this)
        val userType = credentialsPreferences.userType
        if (!dashboardPagerAdapter.userType.equals(userType, ignoreCase = true)) {
            dashboardPagerAdapter.userType = userType
            dashboardPagerAdapter.notifyDataSetChanged()
        }
        viewPager.adapter = dashboardPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only allow pull-to-refresh while the pager is idle
                if (!swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE)
                }
            }
        })

        dashBoardApiViewModel.updatePlanType()

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val previousUserType = credentialsPreferences.userType

        // The tab strip is hidden for the one user type that gives a single page; every other
        // value, including an empty one, gets tabs bound to the pager.
        if (TextUtils.isEmpty(previousUserType) || !previousUserType.equals("CirclesTwo", ignoreCase = true)) {
            tabLayout.addOnTabSelectedListener(DashboardTabListener(this))
            tabLayout.setupWithViewPager(viewPager)
        } else {
            tabLayout.visibility = View.GONE
        }

        quiltViewModel.run {
            loading.observe(viewLifecycleOwner) {
                if (this@DashboardPagerFragment::swipeRefreshLayout.isInitialized) {
                    if (!it) {
                        // The 500 ms delay keeps the spinner visible briefly after loading ends.
                        mainHandler.postDelayed({
                            swipeRefreshLayout.isRefreshing = false
                        }, 500)
                    }
                }
            }
            count.observe(viewLifecycleOwner) {
                Log.d(TAG_NAME, "count down to get a refreshed q")
            }
        }
        setUpIamDialogWithABTesting()
    }

    private fun setUpIamDialogWithABTesting() {
        // A null A/B value is passed on as an empty string.
        abTestManager.onMessage(iamDialogManager.dashboardRevampPayLoad.abTest ?: "")
    }

    /**
     * Returns false when no page fragment exists yet at the current index, which lets the pull
     * gesture start.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return dashboardPagerAdapter.findFragmentAtPosition(viewPager.currentItem)
            ?.canChildScrollUp(parent, child) ?: false
    }

    class DashboardPagerAdapter(
        pager: ViewPager,
        fragment: Fragment,
    ) : FragmentPagerAdapter(
        fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        /**
         * Holds the last count computed, and is returned while userType is empty; it starts at 0.
         */
        private var cachedCount = 0
        private val pagerId = pager.id
        private val fragmentManager = fragment.childFragmentManager
        private val context = pager.context
        private val userTypeChecker = AnalyticsHelpers()
        private val multiSimDashboardRC by lazy {
            FirebaseHelper.create(MultiSimDashboardRC::class.java)
        }

        /**
         * The single-tab user type (in any letter case) gives 1 page, any other non-empty value
         * gives 2, and an empty value keeps the previous count.
         */
        override fun getCount(): Int {
            if (TextUtils.isEmpty(userType)) {
                return cachedCount
            }
            FeatureFlags.getInstance().enableMultiSimDashboard()
            cachedCount = if (userType.equals("CirclesTwo", ignoreCase = true)) {
                1
            } else {
                2
            }
            return cachedCount
        }

        /**
         * Position 0 maps to "dashboard" and 1 to "dashboard-roaming"; any other position gets an
         * empty path. The position and path are handed to the page as arguments.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = QuiltV2Fragment()
            val bundle = Bundle()
            var apiPath = ""
            bundle.putInt("arg_pos", position)
            if (position == 0) {
                apiPath = "dashboard"
            }
            if (position == 1) {
                // The multi-sim flag is read, but the second tab always uses the roaming path
                FeatureFlags.getInstance().enableMultiSimDashboard()
                apiPath = "dashboard-roaming"
            }
            bundle.putString("x-api-path", apiPath)
            require(bundle.containsKey("x-api-path")) { "Api path must be provided" }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Positions other than 0 and 1 get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> {
                    FeatureFlags.getInstance().enableMultiSimDashboard()
                    context.getString(R.string.dashboard_tab_local)
                }
                1 -> {
                    FeatureFlags.getInstance().enableMultiSimDashboard()
                    context.getString(R.string.dashboard_tab_roaming)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Rebuilds the "android:switcher:<pager id>:<item id>" tag that FragmentPagerAdapter gives
         * the fragments it adds, so the lookup depends on getItemId. It returns null when the page
         * has not been created yet.
         */
        fun findFragmentAtPosition(position: Int): QuiltV2Fragment? {
            val tag = "android:switcher:$pagerId:${getItemId(position)}"
            return fragmentManager.findFragmentByTag(tag) as QuiltV2Fragment?
        }

        var userType: String = ""

        /**
         * Ids are offset by 1000, so position 1 becomes 1001 and its tag ends in ":1001". Changing
         * the offset changes the tags that findFragmentAtPosition looks for.
         */
        override fun getItemId(position: Int): Long = position + 1000L
    }

    companion object {
        /**
         * The same string serves as the log tag, the tag name and the screen view name.
         */
        private const val TAG_NAME = "DashboardPagerFragment"
        private const val TITLE = "DashboardPagerFragment"
    }
}
