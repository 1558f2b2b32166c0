/*
 * Ticks the card's CVV once per second on the view model, then clears it when the countdown ends.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class CvvCountDownTimer(milliseconds: Long, val viewModel: SphereHomeViewModel) : CountDownTimer(milliseconds, TimeUnit.SECONDS.toMillis(1)) {

    override fun onFinish() {
        viewModel.run {
            // Reassigning the same card object re-emits it, so observers see the CVV gone.
            card.value = card.value?.also { it.cvv = null }
            countDownTimer = null
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        viewModel.run {
            card.value = card.value?.also { it.cvv?.tick(millisUntilFinished) }
        }
    }
}
