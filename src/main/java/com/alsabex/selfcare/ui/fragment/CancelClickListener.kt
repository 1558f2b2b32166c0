/*
 * Launches the cancel-termination flow. A click starts one of two dialog activities, chosen by the
 * fragment's isCancelTermination flag, passing the selected perk and its title, then logs the
 * cancel-button event.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Intent
import android.view.View

import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.ProactiveChurnDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.pager.util.InstrumentationMapper

class CancelClickListener(val fragment: CancelTerminationFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches use the same extras and request code 1396, so the fragment's result
        // handling sees one code whichever dialog ran.
        if (fragment.isCancelTermination) {
            fragment.startActivityForResult(
                Intent(
                    fragment.activity,
                    CancelTerminationDialog::class.java
                ).apply {
                    putExtra("perk", fragment.selectedPerk)
                    putExtra("perkTitle", fragment.selectedPerkTitle)
                },
                1396
            )
        } else {
            fragment.startActivityForResult(
                Intent(
                    fragment.activity,
                    ProactiveChurnDialog::class.java
                ).apply {
                    putExtra("perk", fragment.selectedPerk)
                    putExtra("perkTitle", fragment.selectedPerkTitle)
                },
                1396
            )
        }
        // Logged after the launch call in either branch.
        fragment.logEvent(InstrumentationMapper.LOGGING_FOR_CANCEL_BUTTON)
    }
}
