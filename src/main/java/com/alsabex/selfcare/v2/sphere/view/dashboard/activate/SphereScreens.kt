package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import androidx.fragment.app.Fragment
import ui.map.MapFragmentFactory

/** The wallet screens that report back to the screen that opened them, opened through [host]. */
class SphereScreens(private val host: MapFragmentFactory) {
    /** The card activation success screen (12009); closing it reports RESULT_OK under [targetRequestCode]. */
    fun showActivateSuccessDialog(targetFragment: Fragment, targetRequestCode: Int) {
        host.createFragmentWithArgs(12009, true, null)?.setTargetFragment(targetFragment, targetRequestCode)
    }
}

fun MapFragmentFactory.fragmentFactory() = SphereScreens(this)
