package com.alsabex.selfcare.ui.bonus.pollgame

import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * kind decides how target is cast: 0 is the share sheet manager, 1 is CommonActionDialog, and
 * anything else is LegacyDashboardActivity. A mismatched target throws ClassCastException when
 * run.
 */
class ActionRunnable(val kind: Int, val target: Any) : java.lang.Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val bottomSheetManager = target as PollGameResultShareSheetManager
                bottomSheetManager.behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
            1 -> {
                val dialog = target as CommonActionDialog
                dialog.finish()
            }
            else -> {
                val activity = target as LegacyDashboardActivity
                activity.runDeferredAction()
            }
        }
    }
}
