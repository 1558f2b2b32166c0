package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import androidx.fragment.app.Fragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.FragmentResultObserver
import ui.map.MapFragmentFactory

/** The wallet screens that report back to the screen that opened them, opened through [host]. */
class SphereScreens(private val host: MapFragmentFactory) {
    /**
     * After the card's activation its PIN is set (12008, with the activated card); that screen ends on the
     * activation success screen (12009) and reports RESULT_OK to [targetFragment] under request code 100.
     */
    fun showActivateSuccessDialog(targetFragment: Fragment, targetRequestCode: Int) {
        val activate = targetFragment as SphereActivatePhysicalCardFragment
        FragmentResultObserver(1, activate).onChanged(activate.viewModel.state.value)
    }
}

fun MapFragmentFactory.fragmentFactory() = SphereScreens(this)
