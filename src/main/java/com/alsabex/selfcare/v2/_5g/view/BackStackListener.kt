/*
 * Refreshes content when a fragment back stack changes, branching on the type code its owner
 * passed. The 5G dashboard reloads its state only when it is the top fragment. Otherwise the
 * legacy activity refreshes a bonus card found by tag, if one is attached.
 */
package com.alsabex.selfcare.v2._5g.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.BonusScreenFragment as BonusCardFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel

class BackStackListener(
    val type: Int,
    val any: Any,
) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        when(type) {
            _5gDashboardFragment.FRAGMENT_ID -> {
                val fragment = any as _5gDashboardFragment
                if (fragment.isCurrentTopFragment) {
                    fragment.fiveGViewModel.executeAction(FiveGViewModel.Action.LoadState, false)
                }

            }
            else -> {
                // Every type other than FRAGMENT_ID needs a LegacyDashboardActivity in any, or
                // this cast throws.
                val fragment = any as LegacyDashboardActivity
                val dashboardFragment: Fragment? =
                    fragment.supportFragmentManager.findFragmentByTag("fragment_dashboard_tag")
                val extras =fragment.supportFragmentManager.findFragmentByTag("j")
                if (extras!=null && extras is BonusCardFragment){
                    extras.refreshActiveBonusCard()
                }
            }
        }
    }
}
