/*
 * Shows the speed test's final rating on the diagnosis screen as a number to two decimals, a poor,
 * ok or great label and a matching text color. The thresholds 1.0 and 5.0 appear twice, once for
 * the label and once for the color, and must stay in step so the two agree.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

class SpeedTestRatingObserver(private val fragment: ReportDiagnosisFragment, private val viewModel: ReportNetworkIssuesViewModel) :
    Observer<Float?> {

    override fun onChanged(value: Float?) {
        with(fragment.speedTestViewBinding) {
            // Null shows "-". String.format uses the default locale, so the decimal separator may
            // be a comma.
            bbFinalRating.text = value?.let { String.format("%.2f", it) } ?: "-"
            bbFinalRate.text =
                value?.let {
                    fragment.getString(
                        when {
                            // Below 1.0 is poor, 1.0 up to just under 5.0 is ok, and 5.0 or more
                            // is great; for example 4.99 is ok and 5.0 is great.
                            it < 1.0 -> {
                                R.string.network_diagnosis_speed_test_network_rating_poor
                            }
                            it < 5.0 -> {
                                R.string.network_diagnosis_speed_test_network_rating_ok
                            }
                            else -> {
                                R.string.network_diagnosis_speed_test_network_rating_great
                            }
                        }
                    )
                }
            val color = value?.let {
                when {
                    it < 1.0 -> {
                        R.color.uiErr
                    }
                    it < 5.0 -> {
                        R.color.circlesPrimary
                    }
                    else -> {
                        R.color.uiSuccess
                    }
                }
            }
            // For a null rating the label text becomes null and the previous color stays, since
            // setTextColor runs only when a color was chosen.
            color?.let { bbFinalRate.setTextColor(ContextCompat.getColor(fragment.requireContext(), it)) }
        }
    }
}
