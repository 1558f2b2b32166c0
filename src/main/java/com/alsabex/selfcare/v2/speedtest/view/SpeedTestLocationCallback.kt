/*
 * Stores the latitude and longitude of a location fix on the fragment's view model as the
 * speed-test location.
 */
package com.alsabex.selfcare.v2.speedtest.view

import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

class SpeedTestLocationCallback(
        val fragment: SpeedTestFragment
): AsyncLocationManager.LocationResultCallback {

    override fun onLocationResult(locationResult: AsyncLocationManager.LocationResult?) {
        // A null result or a null location leaves any earlier stored location unchanged.
        locationResult?.location?.let { location ->
            fragment.viewModel.speedTestLocation =
                    NetworkDiagnosisResults.SpeedTestLocation(
                            latitude = location.latitude,
                            longitude = location.longitude
                    )
        }
    }
}
