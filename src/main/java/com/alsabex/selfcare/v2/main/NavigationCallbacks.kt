package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen

/**
 * Connects navigation events to the main activity's bottom bar and lifecycle.
 */
class NavigationCallbacks(private val activity: MainActivity) : BaseFragmentNavigationController.NavigationListener {
    override fun onScreenChanged(screen: Screen) {
        // This is null, for example when there is no navigation controller. Whatever
        // comes back is passed to selectMenuItem unchanged.
        activity.bottomNavigationView.selectMenuItem(
            activity.navigationController?.screenMapper?.positionOf(screen),
            null
        )
    }

    /**
     * Back navigation is allowed only while the activity is alive.
     */
    override fun canGoBack(): Boolean = activity.isActivityAlive()

    override fun onRefresh() {
        // A refresh request ends this activity instead of reloading it.
        activity.finish()
    }
}
