/*
 * Forwards every system back press to the given lambda, enabled from construction.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val onBack: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        onBack()
    }
}
