/*
 * Updates the toolbar and visible screen when a bottom navigation tab is chosen.
 * onMenuItemSelected sets the toolbar title, rebuilds or reuses the action views, and toggles
 * notifications. It then removes stray fragments and shows the dashboard, shop or explore
 * fragment, passing on any pending arguments. getNavPosition supplies the coordinates that
 * BottomNav uses to place its items.
 */
package com.alsabex.selfcare.v2.main

import app.instrumentation.model.InstrumentationLogger
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import crash.CrashReporter
import java.util.Calendar
import logging.AppLogger

class MainNavListener(
    private val activity: MainActivity,
    private val bottomNav: BottomNav
) : BottomNav.MenuClickListener {
    /**
     * x is the nav view's own x. y is the main container's height minus the nav's height, so a
     * 1920 px container and a 150 px nav give 1770.
     */
    override fun getNavPosition() = Pair<Float, Float>(
            bottomNav.x,
            (activity.findViewById<RelativeLayout>(R.id.main_container).height - bottomNav.height).toFloat()
    )

    /**
     * The header text is set to the tab title first; the toolbar title view below may replace it
     * with a greeting.
     */
    override fun onMenuItemSelected(item: BottomNav.BottomMenu, pendingArgs: Bundle?) {
        activity.findViewById<TextView>(R.id.toolbar_header_text).text = item.title

        val defaultPageIndex = MainActivity.defaultIndex
        InstrumentationLogger.logEvent(item.widgetId,
                ViewIdentifierType.uuid, UserAction.click, null)

        val toolbarController = activity.toolbarController
        val context = toolbarController.context
        var title = item.title
        // The home tab greets the user by the time of day
        if (item.itemId == MenuItems.HOME_ITEM.itemId) {
            // At 14:00 the hour is 14, which picks the noon greeting.
            val greeting = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
                in 0..11 -> context.getString(R.string.morning_greeting)
                in 12..16 -> context.getString(R.string.noon_greeting)
                in 17..20 -> context.getString(R.string.evening_greeting)
                in 21..23 -> context.getString(R.string.night_greeting)
                else -> context.getString(R.string.unknown_greeting)
            }
            // With a display name the title becomes greeting, comma, name and "!"; with none the
            // bare greeting is used, trimmed of whitespace.
            title = if (toolbarController.userPreferences.value.displayName.isNotEmpty()) {
                greeting + ", " + toolbarController.userPreferences.value.displayName + "!"
            } else {
                greeting.trim()
            }
        }
        val titleView = toolbarController.titleView
        titleView.text = title
        toolbarController.loadAvatar(context)
        toolbarController.updateVisibility()
        val actionsContainer = toolbarController.actionsContainer
        // The inflated layout id is cached on the controller, so switching between tabs that share
        // a layout keeps the existing views.
        if (toolbarController.actionsLayoutRes != item.menuLayoutRes) {
            AppLogger.log("Inflating toolbar actions")
            actionsContainer.removeAllViews()
            toolbarController.inflater.inflate(item.menuLayoutRes, actionsContainer, true)
            actionsContainer.requestLayout()
            titleView.requestLayout()
            toolbarController.actionsLayoutRes = item.menuLayoutRes
        } else {
            AppLogger.log("Reusing actions")
        }
        // Listeners are reattached on every selection because the items may have just been
        // inflated. If a layout lacks an item, findViewById returns null and the call is skipped.
        actionsContainer.findViewById<View>(R.id.toolbar_help_item)?.setOnClickListener(toolbarController)
        val notificationView = actionsContainer.findViewById<View>(R.id.toolbar_notification_item)
        notificationView?.setOnClickListener(toolbarController)
        // Notifications are hidden for guests and child accounts
        val showNotifications = !toolbarController.sessionConfig.isGuest() &&
                toolbarController.sessionConfig.accountType().let {
                    TextUtils.isEmpty(it) || !it.equals("CirclesChild", ignoreCase = true)
                }
        com.facebook.litho.SharedHelpers.setVisible(notificationView, showNotifications)

        val navigationController = activity.navigationController
        if (navigationController != null) {
            val screen = navigationController.screenMapper.screenFor(item.itemId)
            // Cleanup and fragment switching only run when the navigator can go back and the tab
            // id maps to a screen; otherwise only the toolbar changes.
            if (navigationController.navigator.canGoBack() && screen != null) {
                val fragmentManager = navigationController.fragmentManager
                val fragments = fragmentManager.fragments
                val transaction = fragmentManager.beginTransaction()
                // Fragments that don't belong to a screen, apart from Glide's lifecycle fragment
                fragments.filter {
                    !navigationController.isKnownScreen(it.tag) && it !is SupportRequestManagerFragment
                }.forEach {
                    transaction.remove(it)
                }
                // A plain commit after the state is saved throws IllegalStateException, so that
                // case commits allowing state loss.
                if (fragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                } else {
                    transaction.commit()
                }
                when (screen) {
                    Screen.HOME -> {
                        val dashboard = navigationController.dashboardFragment
                        if (pendingArgs != null) {
                            try {
                                // Bundle.EMPTY is a shared instance, so a fresh Bundle is created
                                // rather than calling putAll on it. Pending values overwrite any
                                // existing keys of the same name.
                                val args = if (dashboard.currentArguments() === Bundle.EMPTY) {
                                    Bundle()
                                } else {
                                    dashboard.currentArguments()
                                }
                                args.putAll(pendingArgs)
                                // Setting arguments on a fragment that is already added can throw,
                                // so an added dashboard gets them through updateArguments instead.
                                if (dashboard.isAdded) {
                                    dashboard.updateArguments(args)
                                } else {
                                    dashboard.arguments = args
                                }
                            } catch (e: Exception) {
                                // A failure here is reported and the dashboard is still shown
                                // without the new arguments.
                                CrashReporter.getInstance().logException(e)
                            }
                        }
                        navigationController.showFragment(Screen.HOME.tag, dashboard)
                    }
                    Screen.SHOP -> {
                        val shop = navigationController.shopFragment
                        if (pendingArgs != null) {
                            // Unlike HOME, this checks saved state rather than isAdded: arguments
                            // are replaced outright while the state is unsaved, and are otherwise
                            // passed to updateArguments.
                            if (!shop.isStateSaved) {
                                shop.arguments = pendingArgs
                            } else {
                                shop.updateArguments(pendingArgs)
                            }
                        }
                        navigationController.showFragment(Screen.SHOP.tag, shop)
                    }
                    Screen.EXPLORE -> {
                        val explore = navigationController.exploreFragment
                        if (pendingArgs != null) {
                            // This writes into the caller's bundle itself. The result replaces the
                            // explore arguments outright until the state is saved, then is merged in.
                            pendingArgs.putBoolean("SHOW_TOOLBAR", false)
                            if (!explore.isStateSaved) {
                                explore.arguments = pendingArgs
                            } else {
                                explore.updateArguments(pendingArgs)
                            }
                        }
                        navigationController.showFragment(Screen.EXPLORE.tag, explore)
                    }
                    else -> Unit
                }
            }
        }

        // Guests always get the app toolbar made visible after the tab switch; other sessions
        // leave its visibility unchanged.
        if (activity.getSessionConfig().isGuest()) {
            activity.appToolbar.visibility = View.VISIBLE
        }
    }
}
