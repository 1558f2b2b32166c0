package com.alsabex.selfcare.v2.changeplan.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.widgets.animateToSegment
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView

/**
 * Keeps a multi-step screen's progress bar on the step shown: the first step is segment 1, and
 * each step stacked on it in [host]'s child back stack moves one segment further, so going back
 * moves the bar back too.
 */
class MultiBackStackListener(private val host: Fragment) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (!host.isAdded) return
        host.view?.findViewById<SphereSectionProgressView>(R.id.section_view)
            ?.animateToSegment(1 + host.childFragmentManager.backStackEntryCount)
    }
}
