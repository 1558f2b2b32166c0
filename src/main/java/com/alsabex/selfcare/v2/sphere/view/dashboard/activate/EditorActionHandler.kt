/*
 * Turns the keyboard's send action on the card input into an activation submit by calling
 * hideKeyboard and then the fragment's submitActivation. Any other action returns false, so the
 * view's default handling still runs.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.animation.core.AnalyticsHelpers

class EditorActionHandler(private val fragment: SphereActivatePhysicalCardFragment): TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val handled: Boolean = when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                this.fragment.activity?.let { AnalyticsHelpers.hideKeyboard(it, view) }
                fragment.submitActivation()
                true
            }
            else -> false
        }
        return handled
    }
}
