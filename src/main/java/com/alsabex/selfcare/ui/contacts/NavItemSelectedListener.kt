package com.alsabex.selfcare.ui.contacts

import android.view.MenuItem
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hands a selected bottom bar item on to the menu listener as its BottomMenu, with the bar's
 * pending arguments, and runs the highlight action kept for that item once,
 * taking its badge away.
 */
class NavItemSelectedListener(
    private val listener: BottomNav.MenuClickListener,
    private val bottomNav: BottomNav
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menuItem = bottomNav.menuItems.firstOrNull { it.itemId == item.itemId } ?: return false
        bottomNav.highlightActions.remove(item.itemId)?.let {
            it.run()
            bottomNav.removeBadge(item.itemId)
        }
        listener.onMenuItemSelected(menuItem, bottomNav.pendingArgs)
        return true
    }
}
