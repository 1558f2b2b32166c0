/*
 * Runnable that hides the sheet when run, and does nothing if the sheet's behavior is still null.
 */
package com.alsabex.selfcare.ui.referrals

import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetHideRunnable(private val sheet: ShareSheet) : Runnable {
    override fun run() {
        sheet.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
