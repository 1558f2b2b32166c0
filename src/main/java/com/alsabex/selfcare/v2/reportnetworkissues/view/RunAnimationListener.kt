/*
 * When the run animation ends, it asks the view model to update the diagnosis step.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener

class RunAnimationListener(val fragment: NetworkDiagnosisFragment) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.updateDiagnosisStep()
    }
}
