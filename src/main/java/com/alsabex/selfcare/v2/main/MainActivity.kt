/*
 * Hosts the main signed-in screen: bottom-tab navigation, routing of numeric screen ids and
 * actions to fragments or handlers, and a chain of onboarding, opt-in, rating, survey and in-app
 * notification dialogs. onCreate must run first, because it assigns the lateinit action delegate,
 * navigation, onboarding, what's-new and toolbar controllers that the other methods use. onStart
 * and onStop register and remove, as a pair, the profile refresh listener, the back stack listener
 * and the local notification receiver, and onStart also re-runs the onboarding check. Back presses
 * go through the rating prompt, the marketing screen and then tab navigation, and reach the system
 * only when none of these consumes them.
 */
package com.alsabex.selfcare.v2.main

import app.callbacks2.ListenerHub
import app.support.ViewFinder
import actionhandling.ActionHandler
import actionregistry.ActionHandlerRegistry
import actiontypes.ActionTypeHandler
import analytics2.Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import toast.ToastHelper as ColorUtil
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoyaltyRC
import com.alsabex.fbrc.ShopTabHighlightRC
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.data.local.application.AppPreferences
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.alsabex.selfcare.ui.dialog.DialogHelper
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.badges.BadgesFragment
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateActionHandler
import com.alsabex.selfcare.v2.dashboard.etc.rt.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.priveria.view.BackStackListener
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.NavigationController as MainNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.main.onboarding.OnboardingController
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.main.onboarding.view.GuestOnboardingDialog
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import common.WhatsNewController
import extensions.plusAssign
import config.SessionConfig
import app.userprefs.UserPreferences as SettingsStore
import dashboard.DashboardNavigator
import logging.AppLogger
import app.notification2.ForegroundNotificationDialog
import nps.npsPubSub
import onboarding.OnboardingRepository
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import refresh.UiRefreshNotifier
import disposables.DisposableBag
import sorting.TabItemComparator
import tabs.TabConfig
import whatsnew.WhatsNewRepository

/**
 * V2 Main Activity
 */
open class MainActivity : LegacyDashboardActivity(),
    FullImageDialog.FullImageLinkHandler,
    OptInDialog.Listener,
    OnboardingFragment.Callback,
    ActionHandler,
    ActionHandlerRegistry {

    /**
     * Koin inject() returns a Lazy, so each dependency is resolved on the first read of value, not
     * when the activity is built.
     */
    private val appPreferences: Lazy<AppPreferences> = inject()
    private val onboardingRepository: Lazy<OnboardingRepository> = inject()
    private val whatsNewRepository: Lazy<WhatsNewRepository> = inject()
    private val sessionConfig: Lazy<SessionConfig> = inject()
    private val settingsStore: Lazy<SettingsStore> = inject()
    private val dashboardNavigator: Lazy<DashboardNavigator> = inject()

    /**
     * Each remote config object is created through FirebaseHelper.create only when value is first
     * read.
     */
    private val guestLoginRc: Lazy<GuestLoginRC> = lazy { FirebaseHelper.create(GuestLoginRC::class.java) }
    private val loyaltyRc: Lazy<LoyaltyRC> = lazy { FirebaseHelper.create(LoyaltyRC::class.java) }
    private val shopTabHighlightRc: Lazy<ShopTabHighlightRC> = lazy { FirebaseHelper.create(ShopTabHighlightRC::class.java) }

    /**
     * Koin viewModel() delegates bound to this activity; shopViewModel is only read in onDismiss.
     */
    private val npsViewModel: Lazy<NpsViewModel> = viewModel()
    private val onboardingViewModel: Lazy<OnboardingViewModel> = viewModel()
    private val shopViewModel: Lazy<ShopViewModel> = viewModel()

    private val disposables = DisposableBag()
    /**
     * Reading settingsStore.value here resolves that injection while the activity instance is
     * being constructed, before onCreate.
     */
    private val delightDialogHelper = DelightDialogHelper(settingsStore.value)

    /**
     * Added in onStart with the activity lifecycle and removed in onStop, so callbacks only arrive
     * while the activity is started.
     */
    private val uiRefreshListener = object: UiRefreshNotifier.Listener {
        override fun onProfilePictureUpdated() {
            // The toolbar update goes through postDelayedIfAlive with a zero delay instead of running
            // inside the listener callback.
            postDelayedIfAlive(0L) {
                // toolbarController is assigned in onCreate, which always runs before onStart
                // registers this listener.
                toolbarController.loadAvatar(this@MainActivity)
            }
        }
    }
    /**
     * Added to supportFragmentManager in onStart and removed in onStop.
     */
    private val backStackListener = BackStackListener(1, this)
    /**
     * Registered with LocalBroadcastManager in onStart and unregistered in onStop, so broadcasts
     * sent while the activity is stopped are not received.
     */
    private val notificationReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Repeats the action check from the registration filter; a null intent is ignored.
            if (intent != null && intent.action == "com.alsabex.selfcare.auNotifAction") {
                onReceiveFL(intent)
            }
        }

        private fun onReceiveFL(intent: Intent) {
            // The unread check runs for every matching broadcast, including those without a
            // notification extra.
            checkForUnreadNotifications()
            // With no ForegroundNotification extra nothing is shown; otherwise the parcelable is
            // copied into a new Bundle under the same key and passed as the dialog's arguments.
            intent.getParcelableExtra<ForegroundNotification>("ForegroundNotification")?.let {
                val bundle = Bundle().also { b ->
                    b.putParcelable("ForegroundNotification", it)
                }
                ForegroundNotificationDialog().apply { arguments = bundle }
                    .showDialog(supportFragmentManager, "ForegroundNotificationDialogFragment")
            }
        }
    }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var toolbarController: ToolbarController
    private lateinit var onboardingController: OnboardingController
    private lateinit var whatsNewController: WhatsNewController
    private lateinit var actionDelegate: ActionTypeControllerDelegate
    /**
     * Nullable, and every use goes through ?. or let, so navigation, refresh and back handling
     * fall back or do nothing while it is null.
     */
    var navigationController: MainNavigationController? = null
    /**
     * The survey subscriber in onCreate only acts while this is null, and within this class it is
     * only ever assigned, never cleared.
     */
    var npsStartDialog: NpsStartDialog? = null

    // Views
    lateinit var appToolbar: View
    lateinit var bottomNavigationView: BottomNav

    /**
     * The title is ignored; only the link is opened.
     */
    override fun onLinkClick(link: String?, title: String?) {
        openLink(link, null)
    }

    /**
     * Onboarding finished callback. "show_v2_onboarding" was already set to false when onboarding
     * was shown, so this call skips the onboarding stage and goes on to the opt-in and what's-new
     * checks.
     */
    override fun onFinished() {
        showOnboardingIfNeeded()
        onboardingController.preferences.putBoolean("show_v2_onboarding_completed", true)

        // Refreshes the dashboard only if the navigation controller holds one.
        navigationController?.dashboardFragment?.apply {
            onRefresh()
        }
        Analytics.setFirstRegister(sessionConfig.value.isFirstRegister)
    }

    /**
     * Ids 1001, 2005 and 1014 map to the HOME, EXPLORE and SHOP tabs. For example, 1014 selects
     * the bottom item at the SHOP position, passing args, and returns the fragment tagged with
     * Screen.SHOP.tag. Any other id, or a null navigation controller, goes to createFragmentForId.
     */
    override fun createFragmentWithArgs(id: Int, addToBackStack: Boolean, args: Bundle?): Fragment? {
        navigationController?.let {
            val route = when(id) {
                1001 -> Screen.HOME
                2005 -> Screen.EXPLORE
                1014 -> Screen.SHOP
                else -> null
            }
            if (route != null) {
                bottomNavigationView.selectMenuItem(it.screenMapper.positionOf(route), args)
                // The result is null when no fragment with that tag is in the tab fragment manager
                // or it is not a BaseFragment.
                return navigationController?.fragmentManager?.findFragmentByTag(route.tag) as? BaseFragment
            }
        }
        return createFragmentForId(id, addToBackStack, args)
    }

    /**
     * Tags the navigation controller knows go to navigateToTag; all others, and every tag while
     * the controller is null, go to the parent implementation.
     */
    override fun handleNavigation(tag: String?): Boolean {
        return if (navigationController?.isKnownScreen(tag) == true) {
            navigationController?.navigateToTag(tag) ?: false
        } else {
            super.handleNavigation(tag)
        }
    }

    /**
     * Each branch either pushes and returns the new fragment or performs a side effect and falls
     * through to return null; unknown ids go to the parent.
     */
    override fun createFragmentForId(id: Int, addToBackStack: Boolean, args: Bundle?): Fragment? {
        when (id) {
            2061 -> OrderHistoryFragment().also {
                it.arguments = args
                pushFragment(it, "OrderHistoryFrag", 2, addToBackStack)
                return it
            }
            // Shows onboarding with override data, navigates to the dashboard and returns null.
            3024 -> {
                showRevampedOnboarding(true)
                dashboardNavigator.value.navigate()
            }
            21000 -> {
                // An existing "RTFragment" is removed with commitNow, which runs synchronously, so
                // the old instance is gone before the new one is added under the same tag.
                val existing = supportFragmentManager.findFragmentByTag("RTFragment") as ReinstateTerminateFragment?
                if (existing != null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(existing)
                    transaction.commitNowAllowingStateLoss()
                }

                ReinstateTerminateFragment().also {
                    it.arguments = args
                    // When "x-headless" is true, the fragment is added with no container and
                    // committed asynchronously, and the method returns null. Otherwise it is
                    // pushed and returned.
                    val headless = args?.getBoolean("x-headless")
                    if (headless == true) {
                        supportFragmentManager.beginTransaction().add(it, "RTFragment").commit()
                    } else {
                        pushFragment(it, "RTFragment", 2, addToBackStack)
                        return it
                    }
                }
            }

            // When the loyalty page is disabled, nothing is created and the method returns null;
            // the same holds for 30004.
            30002 -> if (loyaltyRc.value.loyaltyPageEnabled()) {
                BadgesFragment().also {
                    it.arguments = args
                    pushFragment(it, "BadgesFragment", 2, addToBackStack)
                    return it
                }
            }

            30004 -> if (loyaltyRc.value.loyaltyPageEnabled()) {
                RouletteFragment().also {
                    it.arguments = args
                    pushFragment(it, "RouletteFragment", 2, addToBackStack)
                    return it
                }
            }

            else -> return super.createFragmentForId(id, addToBackStack, args)
        }
        return null
    }

    /**
     * Actions with a null type or null data are dropped without logging. Otherwise the handler
     * found through actionDelegate handles the action, and if none is found a warning with the
     * type is logged.
     */
    override fun handleAction(action: Action?, args: Bundle?) {
        if (action?.type == null || action.data == null) {
            return
        }
        findActionHandler(action, null)?.handleAction(action, args)
            ?: AppLogger.warn("Unable to handle action: ${action.type}")
    }

    /**
     * After the parent's cleanup, pops from the top while the fragment at the current index has a
     * tag the navigation controller does not know. popBackStack is asynchronous, so fm.fragments
     * does not shrink inside the loop and the index walks down instead. Example: three entries
     * with fragment tags [HOME, X, Y] pop Y, then X, and stop at HOME, so two pops are queued.
     */
    override fun clearInvalidBackStack() {
        super.clearInvalidBackStack()
        // Clear V2 backstack
        navigationController?.let {
            val fm = it.fragmentManager
            var index = fm.backStackEntryCount - 1
            while (index >= 0 && index < fm.fragments.size && !it.isKnownScreen(fm.fragments[index].tag)) {
                fm.popBackStack()
                index--
            }
        }
    }

    /**
     * Closes any open "DiscountAddonDialog" and refreshes the dashboard. If a popup model is
     * given, its confirm button opens the model's link.
     */
    override fun onPopupSelected(model: PopupModel?) {
        supportFragmentManager.findFragmentByTag("DiscountAddonDialog")?.let {
            (it as DialogFragment).dismiss()
        }
        navigationController?.dashboardFragment?.apply {
            onRefresh()
        }
        AppLogger.tag("LegacyDashboardActivity").debug("onAddonPurchaseDone refresh dashboard")
        model?.let {
            DialogHelper.showConfirmDialog(this,
                it.title,
                it.message,
                it.buttonTitle
            ) {
                openLink(it.link, null)
            }
        }
    }

    /**
     * Reading value resolves the lazy injection on the first call.
     */
    fun getSessionConfig(): SessionConfig {
        return sessionConfig.value
    }

    override fun onAction() {
        navigationController?.dashboardFragment?.onRefresh()
    }

    /**
     * Works in three stages. First, the onboarding flag defaults to true and is switched to false
     * before anything is shown, so later calls from onStart, onFinished and onDismiss skip it.
     * Second, the opt-in dialog is considered. Third, when no opt-in dialog was shown, the
     * what's-new check runs and the analytics flag is set.
     */
    fun showOnboardingIfNeeded() {
        val didShow = onboardingController.let { oc ->
            val shouldShow = oc.preferences.getBoolean("show_v2_onboarding", true)
            // On the first run shouldShow is true, so the completed flag is only written here on a
            // later call.
            if (!shouldShow) {
                if (!oc.preferences.getBoolean("show_v2_onboarding_completed", false)) {
                    oc.preferences.putBoolean("show_v2_onboarding_completed", true)
                }
            }
            if (shouldShow) {
                onboardingController.preferences.putBoolean("show_v2_onboarding", false)

                if (sessionConfig.value.isGuestMode()) {
                    // Guests get their dialog after 2.5 seconds. commitAllowingStateLoss lets the
                    // delayed add still commit if the state has been saved by then.
                    postDelayedIfAlive(2500L) {
                        val dialog = GuestOnboardingDialog()
                        supportFragmentManager.beginTransaction().add(dialog, "GuestOnboarding")
                            .commitAllowingStateLoss()
                    }
                } else {
                    showRevampedOnboarding(false)
                }
            }
            shouldShow
        }

        if (didShow) {
            // Requires the whats new controller; the installed version code is read but not used
            whatsNewController
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION") pInfo.versionCode
            }
        }

        // The opt-in dialog needs a live activity, product type "CirclesOne" (case-insensitive),
        // "tooltip_dashboard" set and the feature flag enabled.
        val didShowOptInDialog = if (isActivityAlive()) {
            val appPref = appPreferences.value
            val doShow = sessionConfig.value.productType().equals("CirclesOne", true)
                    && appPref.getBoolean("tooltip_dashboard", false)
                    && FeatureFlags.getInstance().isOPTInPopupEnabled()
            if (doShow) {
                val optInDialog = OptInDialog()
                // When a dialog with this tag is already present, no second one is added, and the
                // result counts as not shown, so the third stage still runs.
                if (supportFragmentManager.findFragmentByTag("OptInDialog") == null) {
                    optInDialog.showDialog(supportFragmentManager, "OptInDialog")
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }

        if (!didShowOptInDialog) {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION") pInfo.versionCode
            }
            if (sessionConfig.value.hasWhatsNew()) {
                whatsNewController
            }
            Analytics.setFirstRegister(sessionConfig.value.isFirstRegister)
        }
    }

    /**
     * Loads slides, optionally with override data, and adds an observer only when the LiveData has
     * no active observer, which keeps repeated calls from stacking observers while the activity is
     * started. Each emission shows a new OnboardingFragment dialog built from the items, skip list
     * and hide-on-skip flag.
     */
    fun showRevampedOnboarding(shouldUseOverrideData: Boolean) {
        onboardingViewModel.value.apply {
            load(shouldUseOverrideData)
            if (!slides.hasActiveObservers()) {
                slides.observe(this@MainActivity, Observer { data ->
                    OnboardingFragment().apply {
                        arguments = Bundle().also { b ->
                            b.putParcelableArrayList("x-items", data.items as ArrayList<out Parcelable>)
                            b.putParcelableArrayList("x-skip",
                                data.onSkip as ArrayList<out Parcelable>)
                            b.putBoolean("x-hide-onskip", data.hideOnSkip)
                        }
                        showDialog(supportFragmentManager, OnboardingFragment::class.java.simpleName)
                    }
                })
            }
        }
    }

    /**
     * Opt-in dialog dismissed: the onboarding and opt-in check runs first, then the tooltip and
     * pending opt-in flags are cleared and the shop treasure check starts.
     */
    override fun onDismiss() {
        showOnboardingIfNeeded()
        appPreferences.value.putBoolean("tooltip_dashboard", false)
        sessionConfig.value.setOptInPending(false)
        shopViewModel.value.checkOptInTreasure()
    }

    /**
     * Back press order: a rating prompt for the top back stack entry, then the marketing screen,
     * then tab navigation; the system handles it only when none of these consumes it.
     */
    override fun onBackPressed() {
        // Check AU Delight Dialog Prompt
        val fm = supportFragmentManager
        var delightShown = false
        if (fm.backStackEntryCount > 0) {
            val topEntry = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
            AppLogger.debug("topFrag = ${topEntry.name}")
            if (topEntry.name in DelightDialogHelper.dialogFragmentNames) {
                AppLogger.debug("intercepting backpress")
                val name = topEntry.name
                if (name != null) {
                    val fragment = fm.findFragmentByTag(name) as BaseFragment?
                    if (fragment != null) {
                        val tag = fragment.tag
                        val isSecondary = fragment.tag in DelightDialogHelper.shownFragmentNames
                        // Uses a new helper instance rather than the field. A true result consumes
                        // the back press; isSecondary is true when the fragment tag is in
                        // shownFragmentNames.
                        delightShown = ViewFinder.isFragmentAlive(this, fragment) &&
                                DelightDialogHelper(settingsStore.value)
                                    .showRatingDialog(fragment.childFragmentManager, tag, true, isSecondary)
                    }
                }
            }
        }
        if (delightShown) {
            return
        }
        // Check whether marketing screen can be closed
        val marketingSettingsFragment =
            supportFragmentManager.findFragmentByTag("MarketingSettingsFragment") as? MarketingSettingsFragment
        if (marketingSettingsFragment?.consumeBackPress() == true) {
            return
        }
        // Check whether dashboard can handle back press
        val shouldHandleSystemBackPress = navigationController?.let {
            val currentTab = it.getCurrentFragmentTag()
            val fm = it.fragmentManager
            var handled: Boolean? = null
            if (!it.isKnownScreen(currentTab)) {
                val count = fm.backStackEntryCount
                if (count <= 0) {
                    handled = false
                } else {
                    val currentTabFragmentBackStack = fm.getBackStackEntryAt(count - 1).name
                    if (currentTabFragmentBackStack != null) {
                        handled = fm.findFragmentByTag(currentTabFragmentBackStack)?.let { fragment ->
                            if (fragment.childFragmentManager.backStackEntryCount > 0) {
                                fragment.childFragmentManager.popBackStack()
                                true
                            } else {
                                false
                            }
                        }
                    }
                }
            }

            if (handled == null) {
                val dashboardTag = Screen.HOME.tag
                val homeTabActive = fm.fragments.any { fragment ->
                    fragment.tag == dashboardTag && fragment.isVisible
                }

                if (homeTabActive) {
                    it.tabNavigator.leaveHome()
                } else {
                    it.tabNavigator.navigateTo(Screen.HOME)
                }
                handled = true
            }

            handled != true
        } ?: false

        // The parent back handling only runs while the activity is alive.
        if (shouldHandleSystemBackPress && isActivityAlive()) {
            super.onBackPressed()
        }
    }

    /**
     * The order matters: actionDelegate must exist before registerActionHandler dereferences it,
     * the navigation controller before the bottom menu is built from it, and setContentView before
     * the findViewById calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup Action Handler
        val typeHandlers = arrayOf<ActionTypeHandler>(ReinstateTerminateActionHandler(this))
        // The default controller is added first, then the reinstate/terminate handler.
        actionDelegate = ActionTypeControllerDelegate().apply {
            controllers.add(ActionTypeControllerDelegate.DefaultActionController(this@MainActivity))
            controllers.addAll(typeHandlers)
        }
        registerActionHandler(DashboardActionHandler(actionDelegate, this, disposables), null)

        // Setup navigator
        navigationController = MainNavigationController(this,
            supportFragmentManager,
            TabConfig(getSessionConfig()),
            NavigationCallbacks(this))

        // Setup onboarding controller
        onboardingController = OnboardingController(
            onboardingRepository.value,
            androidx.constraintlayout.compose.m()
        )

        // Setup whats new controller
        whatsNewController = WhatsNewController(whatsNewRepository.value)

        setContentView(R.layout.activity_main)

        // Setup UI elements
        appToolbar = findViewById(R.id.app_toolbar)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        toolbarController = ToolbarController(appToolbar, this)
        // A bottom bar with fewer than two items is hidden but still filled. menuItems keeps the
        // list in controller order, while menu entries are added in comparator order, each with
        // the current menu size as its order. When the controller is null, index is null.
        bottomNavigationView.apply {
            // Hide bottom navigation view if it has fewer than two items
            val items = navigationController?.getMenuItemsList(this@MainActivity) ?: arrayListOf()
            if (items.size < 2) {
                visibility = View.GONE
            }
            // Setup bottom navigation
            menuItems.clear()
            menu.clear()
            menuItems.addAll(items)
            items.sortedWith(TabItemComparator())
                .forEach { menuItem ->
                    menu.add(0, menuItem.itemId, menu.size(), menuItem.title).setIcon(menuItem.icon)
                }
            setMenuClickListener(MainNavListener(this@MainActivity, this))

            // Setup default menu item
            val index = navigationController?.screenMapper?.positionOf(Screen.HOME)
            selectMenuItem(index, null)
        }

        // show AU Delight dialog prompt
        if (!settingsStore.value.isDelightShown() &&
            !getSessionConfig().isGuestMode()) {
            delightDialogHelper.showRatingDialog(supportFragmentManager, null, true, false)
        }

        // update status bar
        val statusBarColorHex = ColorUtil.getColor(R.color.circlesBG_01, this)
        // Assigning systemUiVisibility replaces all other UI flags with the light status bar flag.
        window.apply {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = statusBarColorHex
        }

        try {
            // For each non-null survey id, while the home tab is a visible DashboardPagerFragment
            // and no survey dialog has been created, the status is requested and observed. The
            // subscription is disposed in onDestroy, and errors thrown while subscribing are only
            // logged.
            disposables += npsPubSub.ofType(String::class.java).subscribe { source ->
                if (source != null) {
                    val fragment = supportFragmentManager.findFragmentByTag(Screen.HOME.tag)
                    if (fragment is DashboardPagerFragment && fragment.isVisible && fragment.userVisibleHint && npsStartDialog == null) {
                        npsViewModel.value.apply {
                            requestStatus(source)
                            status.observe(this@MainActivity, Observer { data ->
                                NpsStartDialog().also { dialog ->
                                    val args = Bundle().also { b ->
                                        b.putString("survey_id", source)
                                        b.putParcelable("x-popup", data.popup)
                                        b.putInt("x-status", data.value)
                                    }
                                    // Set before showing, so later survey emissions are ignored by
                                    // the visibility check above.
                                    npsStartDialog = dialog

                                    (supportFragmentManager.findFragmentByTag(NpsStartDialog::class.java.simpleName)
                                        as? DialogFragment)?.dismiss()
                                        ?: dialog.apply {
                                            arguments = args
                                        }.showDialog(supportFragmentManager,
                                            NpsStartDialog::class.java.simpleName)
                                }
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        // Calculate if user has tapped on the Shop tab
        val currentTimeInSeconds: Long = System.currentTimeMillis() / 1000
        shopTabHighlightRc.value.takeIf { it.isShopTabEnabled
                && currentTimeInSeconds > it.shopTabHighlightPayload.startDateTimestamp
                && (it.shopTabHighlightPayload.startDateTimestamp > settingsStore.value.getLong("highlighted_shop_tab_tapped_timestamp",
            0L))
        }?.apply {
            bottomNavigationView.apply {
                Runnable {
                }.apply {
                    // When shop is not selected, a badge with the error color is created and the
                    // runnable is stored under the shop item id; when shop is already selected,
                    // the runnable runs at once.
                    if (selectedItemId != R.id.shop_menu_item) {
                        menuItems.firstOrNull { it.itemId == R.id.shop_menu_item }?.let { menuItem ->
                            val badge = getOrCreateBadge(R.id.shop_menu_item)
                            badge.setBackgroundColor(ContextCompat.getColor(context, R.color.uiErr))
                            highlightActions.put(menuItem.itemId, this)
                        }
                    } else {
                        run()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The subscriptions are disposed before the parent teardown.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With guest login enabled, a new intent restarts the activity with that intent; otherwise
        // it only reaches the parent.
        if (guestLoginRc.value.isGuestLoginEnabled){
            finish()
            startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        ListenerHub.instance.accounts.refresher.addListener(uiRefreshListener, lifecycle)
        // Register V2 Back stack listeners
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        // Runs on every start; after the first run it only re-checks the opt-in and what's-new
        // stages.
        showOnboardingIfNeeded()
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
            IntentFilter("com.alsabex.selfcare.auNotifAction"))
    }

    override fun onStop() {
        ListenerHub.instance.accounts.refresher.removeListener(uiRefreshListener)
        // Remove V2 Back stack listeners
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onStop()
        // The receiver is unregistered after the parent onStop, mirroring its registration in
        // onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun registerActionHandler(
        actionTypeHandler: ActionTypeHandler,
        lifecycleOwner: LifecycleOwner?,
    ) {
        // Forwards to actionDelegate, so this must not run before onCreate assigns it.
        actionDelegate.registerActionHandler(actionTypeHandler, lifecycleOwner)
    }

    override fun onOptInSuccess() {
        val dialog = OptInSuccessDialog()
        // The tag check keeps a second success dialog from being added while one is present.
        if (supportFragmentManager.findFragmentByTag("OptInSuccessDialog") == null) {
            dialog.showDialog(supportFragmentManager, "OptInSuccessDialog")
        }
    }

    override fun findActionHandler(action: Action?, owner: ActionHandler?): ActionHandler? {
        // handleAction uses this lookup, so handlers registered through registerActionHandler are
        // found here.
        return actionDelegate.findActionHandler(action, owner)
    }

    companion object {
        const val defaultIndex = 0
    }

}
