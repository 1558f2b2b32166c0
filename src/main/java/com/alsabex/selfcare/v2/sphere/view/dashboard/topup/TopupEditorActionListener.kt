package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Starts the top-up when the keyboard's done action is pressed and submitting is allowed.
 */
class TopupEditorActionListener(private val fragment: SphereTopupStartFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            // Submits only when canSubmit is true. Null counts as false.
            if(this.fragment.getViewModel().canSubmit.value == true) {
                this.fragment.getViewModel().doTopup()
            }
        }
        // Returning false leaves the action unconsumed, so the platform still applies its default
        // handling.
        return false
    }

}
