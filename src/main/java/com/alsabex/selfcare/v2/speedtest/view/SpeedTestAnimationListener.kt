/*
 * When the speed-test animation ends, it turns the progress state it was built with into a
 * SpeedTestResult band. It then posts which views to show for that band, marks the view model's
 * state Completed and detaches every listener from the animation view.
 */
package com.alsabex.selfcare.v2.speedtest.view

import android.animation.Animator
import android.view.View.GONE
import android.view.View.VISIBLE
import ui.map.SimpleAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult.LESS_THAN_1
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult.LESS_THAN_25
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult.LESS_THAN_3
import com.alsabex.selfcare.v2.speedtest.model.SpeedTestResult.MORE_THAN_25
import speedtest.viewmodel.SpeedTestViewModel
import speedtest.viewmodel.SpeedTestViewModel.SpeedTestState

class SpeedTestAnimationListener(
        val fragment: SpeedTestFragment,
        val state: SpeedTestViewModel.SpeedTestState,
        val animationView: LottieAnimationView
): SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.viewModel.apply {
            // The qualified this picks the listener's own state, because inside apply an
            // unqualified name resolves to the view model first; the cast throws if that state is
            // not Progress.
            val progress = (this@SpeedTestAnimationListener.state as SpeedTestState.Progress).progress
            // First band whose upper bound exceeds the measured speed
            val result = SpeedTestResult.values().firstOrNull { it.upperBound > progress } ?: LESS_THAN_1

            // Example: progress 7 falls in LESS_THAN_10, so the progress view is hidden, the
            // button is shown, and the secondary and result views are hidden; below 3 the progress
            // view and button swap.
            progressVisibility.postValue(if (result == LESS_THAN_1 || result == LESS_THAN_3) VISIBLE else GONE)
            buttonVisibility.postValue(if (result == LESS_THAN_1 || result == LESS_THAN_3) GONE else VISIBLE)
            secondaryVisibility.postValue(if (result == LESS_THAN_25) VISIBLE else GONE)
            resultVisibility.postValue(if (result == MORE_THAN_25) VISIBLE else GONE)
            state.value = SpeedTestState.Completed(result, progress)

            // Clearing the listeners keeps this end handler from running again if the same view
            // plays another animation.
            animationView.removeAllAnimatorListeners()
        }
    }
}
