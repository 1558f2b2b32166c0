/*
 * Counts down three minutes in one-second steps, showing minutes and seconds in the fragment's
 * timer text; when time runs out, it hides that text and shows the fragment's support views.
 */
package com.alsabex.selfcare.v2.accountverification.view

import android.os.CountDownTimer
import android.view.View
import com.alsabex.selfcare.au.R

class OtpCountDownTimer(private val fragment: VerifyOtpFragment) :
    CountDownTimer(180000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        // Adding 1000 ms rounds up, so 59,400 ms left becomes 60 seconds and shows as 1 minute 0
        // seconds.
        val timeValue = ((millisUntilFinished + 1000L) / 1000)
        val minutes = timeValue % 3600 / 60
        val seconds = timeValue % 60
        fragment.tvTimer.text =
            fragment.getString(R.string.verify_otp_fmt_countdown_seconds).format(minutes, seconds)
    }

    override fun onFinish() {
        fragment.tvTimer.visibility = View.INVISIBLE
        VerifyOtpFragment.showSupportViews(fragment)
    }
}
