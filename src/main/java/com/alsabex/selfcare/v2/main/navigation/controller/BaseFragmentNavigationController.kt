/*
 * Holds the shared tab logic. It builds the bottom menu from MenuItems, reports which tagged
 * fragment is on top, and switches tabs by showing one fragment in R.id.root_container while
 * hiding every other. currentFragment carries state between showFragment calls: it lets a repeat
 * call for the same tag return early, and it lets the previous fragment's hints be cleared.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Bundle
import androidx.compose.animation.core.AnalyticsHelpers
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.main.NavigationCallbacks
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import config.NavigationConfig
import navigation.ScreenMapper
import org.koin.android.ext.android.get
import app.userprefs.CredentialsPreferences

abstract class BaseFragmentNavigationController(
    injector: ComponentCallbacks,
    val fragmentManager: FragmentManager,
    screenMapper: ScreenMapper,
    navigator: NavigationCallbacks
) {
    interface NavigationListener {
        fun onScreenChanged(screen: Screen)
        fun canGoBack(): Boolean
        fun onRefresh()
    }

    /**
     * The constructor's callbacks, exposed as NavigationListener.
     */
    val navigator: NavigationListener = navigator

    val screenMapper: NavigationConfig = screenMapper

    /**
     * One Bundle per controller, which subclasses hand to their tab fragments as arguments.
     */
    protected val menuArguments = Bundle().apply {
        putBoolean("SHOW_TOOLBAR", false)
    }

    var currentFragment: BaseFragment? = null

    /**
     * Items are added in MenuItemOrderComparator order, and each title is resolved from its string
     * resource with the given context.
     */
    open fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        val list = ArrayList<BottomNav.BottomMenu>()
        MenuItems.values().sortedWith(MenuItemOrderComparator()).forEach {
            val menuItem = BottomNav.BottomMenu(
                order = it.order,
                itemId = it.itemId,
                icon = it.iconImage,
                iconActiveImage = it.iconActiveImage,
                title = context.getString(it.titleId),
                widgetId = it.widgetId
            )

            if (screenMapper.isEnabled()) {
                list.removeAll { it.itemId == MenuItems.HOME_ITEM.itemId }
            }

            // a stored user type is required here; its value is not used yet
            val userType: Any = credentialsPreferences.value.userType

            list.add(menuItem)
        }
        return list
    }

    /**
     * Taken from the injector only when first read, then kept for the controller's lifetime.
     */
    private val credentialsPreferences = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        injector.get<CredentialsPreferences>()
    }

    /**
     * The screen on top: the fragment attached last. Glide's request manager fragments are skipped
     * so they are never reported as the current screen; null when no other fragment is attached.
     */
    fun getCurrentFragmentTag() = fragmentManager.fragments.filter { it !is SupportRequestManagerFragment }.lastOrNull()?.tag

    /**
     * True only when the given tag equals the top fragment's tag and that fragment is found and
     * visible. A hidden top fragment gives false, and two nulls return false early.
     */
    fun isFragmentVisible(string: String?): Boolean {
        val appFragmentTag = getCurrentFragmentTag()
        val shouldReturnFalse = appFragmentTag == null && string == null
        if (shouldReturnFalse) return false
        val currentFragmentWithTag = fragmentManager.findFragmentByTag(appFragmentTag)
        return string == appFragmentTag && currentFragmentWithTag != null && currentFragmentWithTag.isVisible
    }

    fun isKnownScreen(screen: String?): Boolean {
        Screen.values().forEach {
            if (it.tag == screen)
                return true
        }
        return false
    }

    fun showFragment(fragmentTag: String, fragment: BaseFragment): Boolean {

        // avoid re-adding current fragment if its the same fragment
        if (this.currentFragment?.tag == fragmentTag) return false

        val currentFragment = currentFragment
        // The old fragment's user-visible hint and menu are turned off only if it is still
        // attached.
        if (currentFragment != null && currentFragment.isAdded) {
            currentFragment.setUserVisibleHint(false)
            currentFragment.setMenuVisibility(false)
        }

        // A fragment already attached under this tag wins over the passed instance, so repeated
        // calls reuse one fragment per tag.
        val shownFragment = fragmentManager.findFragmentByTag(fragmentTag) as? BaseFragment ?: fragment

        with(fragmentManager.beginTransaction()) {
            // The loop below only sees fragments already in the manager, so a fragment added here
            // is not hidden by it.
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                add(R.id.root_container, fragment, fragmentTag)
            }

            for (i in fragmentManager.fragments) {
                if (i.tag == fragmentTag)
                    show(i) else
                    hide(i)
            }

            // After state is saved, commit() would throw, so the transaction runs at once with
            // state loss allowed; otherwise it is scheduled.
            if (fragmentManager.isStateSaved) {
                commitNowAllowingStateLoss()
            } else {
                commit()
            }
        }

        with(shownFragment) {
            // After a scheduled commit, a newly added fragment is not yet added at this point, so
            // its hints are left unset.
            if (this.isAdded) {
                setUserVisibleHint(true)
                setMenuVisibility(true)
            }
        }

        this.currentFragment = shownFragment

        ViewUtils.startUiAnimationLock(300L)
        return true
    }

    val animationState = AnalyticsHelpers()
}
