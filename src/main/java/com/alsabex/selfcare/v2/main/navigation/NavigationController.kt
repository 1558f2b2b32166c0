/*
 * Builds the main screen's tabs. Three tab fragments are created up front with the shared menu
 * arguments. Tab switches are passed to the activity's navigator, and the base menu list is pruned
 * by remote config. The Explore and Shop configs and the injected ListItemInfo and
 * CredentialsPreferences are resolved lazily, on first use in getMenuItemsList, so constructing
 * the controller does not touch them.
 */
package com.alsabex.selfcare.v2.main.navigation

import android.content.ComponentCallbacks
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alsabex.fbrc.ExploreRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.v2.explore.ExploreFragment
import com.alsabex.selfcare.v2.main.NavigationCallbacks
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import app.model.ListItemInfo
import navigation.ScreenMapper
import org.koin.android.ext.android.get
import app.userprefs.CredentialsPreferences

class NavigationController(
    injector: ComponentCallbacks,
    fragmentManager: FragmentManager,
    screenMapper: ScreenMapper,
    activity: NavigationCallbacks,
) : BaseFragmentNavigationController(injector, fragmentManager, screenMapper, activity) {

    /**
     * Created through FirebaseHelper on first access, so this config is not read until the menu
     * list is built.
     */
    private val shopRemoteConfig: ShopRC by lazy {
        FirebaseHelper.create(ShopRC::class.java)
    }

    private val exploreRemoteConfig: ExploreRC by lazy {
        FirebaseHelper.create(ExploreRC::class.java)
    }

    /**
     * Taken from the injector on first use; SYNCHRONIZED makes concurrent first reads share one
     * instance.
     */
    private val appVersionProvider = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injector.get<ListItemInfo>()
    }

    private val userPreferences = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injector.get<CredentialsPreferences>()
    }

    /**
     * All three tab fragments get the same menuArguments Bundle object, so a key put for one also
     * appears in the others.
     */
    val dashboardFragment: DashboardPagerFragment = DashboardPagerFragment().apply {
        arguments = menuArguments
    }

    val exploreFragment: ExploreFragment = ExploreFragment().apply {
        // This writes into that shared Bundle, where SHOW_TOOLBAR is already false, so the stored
        // value does not change.
        arguments = menuArguments.apply {
            putBoolean("SHOW_TOOLBAR", false)
        }
    }

    val shopFragment: ShopFragment = ShopFragment().apply {
        arguments = menuArguments
    }

    /** Moves between the tabs through the activity's bottom bar, which then shows the screen. */
    inner class TabNavigator {
        fun navigateTo(screen: Screen) = navigator.onScreenChanged(screen)

        /** Back on the home tab leaves the main screen. */
        fun leaveHome() = navigator.onRefresh()
    }

    val tabNavigator = TabNavigator()

    /** Shows the tab whose screen has this tag; false when no tab has it. */
    fun navigateToTag(tag: String?): Boolean {
        // A tag that matches no Screen returns false without calling the navigator.
        val screen = Screen.values().firstOrNull { it.tag == tag } ?: return false
        tabNavigator.navigateTo(screen)
        return true
    }

    override fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        val menuList = super.getMenuItemsList(context)

        val appVersion = appVersionProvider.value.getCount()
        val minSupportedExplorePrimaryArmFeatureVersion = exploreRemoteConfig.exploreConfig.minSupportedVersion
        val originalLocalNumber = userPreferences.value.getUserId()

        // Because && binds tighter than ||, Explore is removed when any one of these holds: the
        // count is below a non-negative minimum version; the feature is off and this user id is
        // not in alwaysEnabledUsers; or the user id is in alwaysDisabledUsers. For example, a
        // count of 40 with a minimum of 42 removes the tab, while a minimum of -1 skips the
        // version check.
        if (appVersion < minSupportedExplorePrimaryArmFeatureVersion && minSupportedExplorePrimaryArmFeatureVersion >= 0
            || !exploreRemoteConfig.exploreConfig.isEnabled && !exploreRemoteConfig.exploreConfig.alwaysEnabledUsers.contains(originalLocalNumber)
            || exploreRemoteConfig.exploreConfig.alwaysDisabledUsers.contains(originalLocalNumber)
        ) {
            menuList.removeAll { it.itemId == MenuItems.EXPLORE_ITEM.itemId }
        }

        // Shop is dropped only when its config turns the tab off; every other item stays as the
        // base list built it.
        if (!shopRemoteConfig.isShopTabEnabled()) {
            menuList.removeAll { it.itemId == MenuItems.SHOP_ITEM.itemId }
        }

        return menuList
    }
}
