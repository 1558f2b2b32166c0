package com.alsabex.selfcare.v2.main.roaming.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel

// Reloads the roaming page whenever the fragment is back on top of the stack.
class RoamingBackStackListener(private val fragment: RoamingFragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Fires on every back-stack change, but the page reloads only when this fragment is on
        // top.
        if (fragment.isCurrentTopFragment()) {
            fragment.viewModel
                .executeAction(RoamingViewModel.RoamingEvent.LoadPage, false)
        }
    }
}
