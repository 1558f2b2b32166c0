package com.alsabex.selfcare.ui.bonus.pollgame

import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * kind decides how target is cast: 0 hides the share sheet of the manager, 1 is CommonActionDialog,
 * 2 shows the manager's share sheet, and anything else is LegacyDashboardActivity. A mismatched
 * target throws ClassCastException when run.
 */
/** Work the dashboard posts to itself: back stack entries it can no longer show are cleared. */
private fun LegacyDashboardActivity.runDeferredAction() = clearInvalidBackStack()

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
            2 -> (target as PollGameResultShareSheetManager).behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            else -> {
                val activity = target as LegacyDashboardActivity
                activity.runDeferredAction()
            }
        }
    }
}
