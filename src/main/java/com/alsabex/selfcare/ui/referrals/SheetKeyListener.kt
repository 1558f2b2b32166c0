/*
 * Back-key handler for the share sheet. A back key-down while the sheet is expanded hides it and
 * consumes the event; any other key, a key-up, or a sheet that is not expanded returns false so
 * the event goes on.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetKeyListener(private val sheet: ShareSheet) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            // A null event with the back key code throws here.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                sheet.behavior?.let {
                    if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                        it.state = BottomSheetBehavior.STATE_HIDDEN
                        return true
                    }
                }
            }
        return false
    }
}
