/*
 * Receives the asynchronous location lookup for the diagnosis screen and reverse-geocodes the most
 * accurate fix into a one-line address. It then stores that address, with the coordinates and
 * accuracy, on the view model as the speed test location. A missing result clears the stored
 * location and writes the not-available text straight into the screen.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.location.Geocoder
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import java.io.IOException

class LocationLookupListener(
    private val fragment: ReportDiagnosisFragment,
    private val viewModel: ReportNetworkIssuesViewModel
) :
    AsyncLocationManager.LocationResultCallback {

    override fun onLocationResult(locationResult: AsyncLocationManager.LocationResult?) {
        // Results can arrive after the fragment has left its activity, and returning here keeps
        // requireContext from throwing.
        if (!fragment.isAdded) return
        if (locationResult != null) {
            val location = locationResult.mostAccurateLocation
            val address = try {
                // Only the first match's first address line is used. No match, a null list or an
                // IOException from the geocoder all fall back to the not-available text.
                Geocoder(fragment.requireContext()).getFromLocation(location.lat, location.lng, 1)
                    ?.firstOrNull()?.getAddressLine(0) ?: fragment.requireContext().getString(R.string.not_available)
            } catch (exception: IOException) {
                fragment.requireContext().getString(R.string.not_available)
            }
            viewModel.setSpeedTestLocation(
                NetworkDiagnosisResults.SpeedTestLocation(
                    address = address,
                    latitude = location.lat,
                    longitude = location.lng,
                    accuracy = locationResult.mostAccurateAccuracy
                )
            )
        } else {
            fragment.speedTestViewBinding.bbLocation.text = fragment.requireContext().getString(R.string.not_available)
            viewModel.setSpeedTestLocation(null)
        }
    }
}
