/*
 * At the end of the dismiss animation, it starts the diagnosis run in the view model and removes
 * all listeners from the view.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.animation.Animator
import ui.map.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView

class DismissAnimationListener (val fragment: NetworkDiagnosisFragment, val view: LottieAnimationView) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.runDiagnosis()
        view.removeAllAnimatorListeners()
    }
}
