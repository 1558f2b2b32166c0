/*
 * Consumes the back key on its down event only while the manager's sheet is expanded, hiding the
 * sheet; every other case returns false so the key propagates.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackKeyListener(val manager: PollGameResultShareSheetManager) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val behavior = manager.behavior
                // With no behavior assigned yet the comparison is false, so the key is passed on.
                if (behavior?.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
                    return true
                }
            }
        }
        return false
    }
}
