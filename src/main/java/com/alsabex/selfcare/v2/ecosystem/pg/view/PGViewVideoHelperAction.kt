package com.alsabex.selfcare.v2.ecosystem.pg.view

import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameRecyclerViewVideoHelper

/**
 * Uses the given helper when the host is not editable; otherwise uses [PGView.pgVideoHelper],
 * but only while the help container holds a fragment.
 */
internal class PGViewVideoHelperAction(private val view: PGView)
    : (PollGameRecyclerViewVideoHelper) -> Unit {
    override fun invoke(helper: PollGameRecyclerViewVideoHelper) {
        if (!view.host.isEditable()) {
            helper.initFirstVisibleVideo()
        } else {
            (view.host as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.help_root_container)?.let {
                view.pgVideoHelper.initFirstVisibleVideo()
            }
        }
    }
}
