/*
 * Reloads the port-in status screen on each back-stack change of its fragment manager, but only
 * while that fragment is on top.
 */
package com.alsabex.selfcare.v2.portin.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel

class PortInStatusBackStackListener(private val fragment: PortInStatusFragment) :
    FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        if (fragment.isCurrentTopFragment) {
            fragment.viewModel.executeAction(PortInViewModel.PortInEvent.PortInEventLoad, false)
        }
    }
}
