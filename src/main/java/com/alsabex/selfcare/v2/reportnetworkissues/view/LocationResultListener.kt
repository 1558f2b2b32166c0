/*
 * Receives the asynchronous location fix for the speed test, reverse-geocodes it into a one-line
 * address, and stores the address with its coordinates and accuracy in the view model. A null
 * result shows the not-available text and sets the stored location to null.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.location.Geocoder
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import java.io.IOException

class LocationResultListener(val fragment: NetworkDiagnosisFragment, val model: ReportNetworkIssuesViewModel) : AsyncLocationManager.LocationResultCallback {

    override fun onLocationResult(result: AsyncLocationManager.LocationResult?) {

        if (result == null) {

            // The fragment may have been detached while the fix was pending. requireContext and
            // the binding are touched only while it is added.
            if (!fragment.isAdded) return

            fragment.speedTestViewBinding.locationText.text = fragment.requireContext().getString(R.string.not_available)

            model.setSpeedTestLocation(null)

            return
        }

        val location = result.location

        // When the fragment is no longer added, a non-null location is dropped and the view model
        // is left unchanged.
        if (fragment.isAdded) {

            val address: String = try {

                val addresses = Geocoder(fragment.requireContext())

                    .getFromLocation(location.latitude, location.longitude, 1)

                // No geocoder match, a null list or a null first address line all fall back to the
                // not-available text, just as an IOException does.
                addresses?.firstOrNull()?.getAddressLine(0) ?: fragment.requireContext().getString(R.string.not_available)

            } catch (e: IOException) {

                fragment.requireContext().getString(R.string.not_available)

            }

            model.setSpeedTestLocation(

                NetworkDiagnosisResults.SpeedTestLocation(

                    address,

                    location.latitude,

                    location.longitude,

                    result.accuracy

                )

            )

        }
    }

}
